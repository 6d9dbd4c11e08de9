/*
 * Carries a DDX1102M02ConditionBean as the payload of a GenericRequestData request, read and
 * written through getBean and setBean.
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1102M02ConditionBean;
import com.google.gson.annotations.SerializedName;

public class VipzixunInitRequestData extends GenericRequestData<DDX1102M02ConditionBean>{
    /**
     * Gson writes this field under "ecBean", and it is null until setBean is called.
     */
    @SerializedName("ecBean")
    private DDX1102M02ConditionBean bean;

    @Override
    public DDX1102M02ConditionBean getBean() {
        return bean;
    }

    @Override
    public void setBean(DDX1102M02ConditionBean bean) {
        this.bean = bean;
    }
}
