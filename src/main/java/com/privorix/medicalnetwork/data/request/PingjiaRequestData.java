/*
 * Carries one DDX1204D01ConditionBean as the GenericRequestData payload through the overridden
 * accessor pair.
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1204D01ConditionBean;
import com.google.gson.annotations.SerializedName;

/**
 * 评价
 */
public class PingjiaRequestData  extends GenericRequestData<DDX1204D01ConditionBean>{
    /**
     * Gson maps this field to the JSON key "ecBean"; getBean returns null before setBean is
     * called.
     */
    @SerializedName("ecBean")
    private DDX1204D01ConditionBean bean;

    @Override
    public DDX1204D01ConditionBean getBean() {
        return bean;
    }

    @Override
    public void setBean(DDX1204D01ConditionBean bean) {
        this.bean = bean;
    }
}
