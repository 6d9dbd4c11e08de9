/*
 * Wraps a DDX2501M01ConditionBean as the request payload; SdmyRequestData uses the same type under
 * the same key.
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX2501M01ConditionBean;
import com.google.gson.annotations.SerializedName;

public class SpecialistDrugRequestData extends GenericRequestData<DDX2501M01ConditionBean>{

    /**
     * Serialized as "ecBean"; the field stays null until setBean stores a bean.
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
