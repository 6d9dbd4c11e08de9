/*
 * Wraps a DDX1001D01ConditionBean as the request payload, with the same type and key that
 * ListDetailRequestData uses.
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1001D01ConditionBean;
import com.google.gson.annotations.SerializedName;

/**
 * OTC药品
 */
public class OtcRequestData extends GenericRequestData<DDX1001D01ConditionBean> {
    /**
     * Serialized as "ecBean"; the field stays null until setBean stores a bean.
     */
    @SerializedName("ecBean")
    private DDX1001D01ConditionBean bean;

    @Override
    public DDX1001D01ConditionBean getBean() {
        return bean;
    }

    @Override
    public void setBean(DDX1001D01ConditionBean bean) {
        this.bean = bean;
    }
}
