/*
 * Maps the JSON key "ecBean" to a RonglianCallbackConditionBean and exposes it through the getBean
 * and setBean overrides that GenericResponseData declares; the field stays null when the reply
 * omits that key.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.RonglianCallbackConditionBean;
import com.google.gson.annotations.SerializedName;

public class RonglianCallbackResponseData extends GenericResponseData<RonglianCallbackConditionBean> {
    @SerializedName("ecBean")
    private RonglianCallbackConditionBean bean;

    @Override
    public RonglianCallbackConditionBean getBean() {
        return bean;
    }

    @Override
    public void setBean(RonglianCallbackConditionBean bean) {
        this.bean = bean;
    }
}
