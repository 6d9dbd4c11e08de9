/*
 * Holds a DDX2501M01ConditionBean as the payload; SpecialistDrugRequestData has the same type and
 * key, so their JSON bodies share one shape.
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX2501M01ConditionBean;
import com.google.gson.annotations.SerializedName;

public class SdmyRequestData extends GenericRequestData<DDX2501M01ConditionBean>{
    /**
     * Keyed "ecBean"; getBean yields null until setBean is called.
     */
    @SerializedName("ecBean")
    private DDX2501M01ConditionBean bean;

    @Override
    public DDX2501M01ConditionBean getBean() {
        return bean;
    }

    @Override
    public void setBean(DDX2501M01ConditionBean bean) {
        this.bean = bean;
    }
}
