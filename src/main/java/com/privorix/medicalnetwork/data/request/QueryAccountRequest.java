/*
 * Wraps a DDX0401D0101ConditionBean as the payload of a GenericRequestData request.
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX0401D0101ConditionBean;
import com.google.gson.annotations.SerializedName;

public class QueryAccountRequest extends GenericRequestData<DDX0401D0101ConditionBean> {
    /**
     * Keyed "ecBean"; the field is package-private rather than private, so same-package code can
     * assign it without going through setBean.
     */
    @SerializedName("ecBean")
    DDX0401D0101ConditionBean bean;

    @Override
    public DDX0401D0101ConditionBean getBean() {
        return bean;
    }

    @Override
    public void setBean(DDX0401D0101ConditionBean bean) {
        this.bean = bean;
    }
}
