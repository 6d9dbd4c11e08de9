/*
 * Wraps a DDX1001D01ConditionBean as the request payload, a type that ListDetailRequestData and
 * OtcRequestData also use.
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1001D01ConditionBean;
import com.google.gson.annotations.SerializedName;

/**
 * 我的清单
 */
public class WodeqingdanRequestData extends GenericRequestData<DDX1001D01ConditionBean>{
    /**
     * Keyed "e14Bean" instead of their "ecBean"; YaodanRequestData uses the same key for a
     * different bean type.
     */
    @SerializedName("e14Bean")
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
