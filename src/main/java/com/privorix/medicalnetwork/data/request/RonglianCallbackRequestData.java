/*
 * Wraps a RonglianCallbackConditionBean as the payload of a GenericRequestData request, exposed
 * through the overridden getBean and setBean.
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.RonglianCallbackConditionBean;
import com.google.gson.annotations.SerializedName;

public class RonglianCallbackRequestData extends GenericRequestData<RonglianCallbackConditionBean> {
    /**
     * Gson writes this field under "ecBean", and renaming the Java field keeps that key.
     */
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
