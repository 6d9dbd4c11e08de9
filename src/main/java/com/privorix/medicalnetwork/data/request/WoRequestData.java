/*
 * Holds one DDX0401M10H1ConditionBean as the GenericRequestData payload, exposed through getBean
 * and setBean.
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX0401M10H1ConditionBean;
import com.google.gson.annotations.SerializedName;

/**
 * 我·详情
 */
public class WoRequestData extends GenericRequestData<DDX0401M10H1ConditionBean>{
    /**
     * Gson maps this field to "h1Bean", and the key stays fixed if the field is renamed.
     */
    @SerializedName("h1Bean")
    private DDX0401M10H1ConditionBean bean;

    @Override
    public DDX0401M10H1ConditionBean getBean() {
        return bean;
    }

    @Override
    public void setBean(DDX0401M10H1ConditionBean bean) {
        this.bean = bean;
    }
}
