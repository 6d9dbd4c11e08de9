/*
 * Wraps a DDX1201M01ConditionBean as the request payload, the same type that PaixuRequestData
 * uses.
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1201M01ConditionBean;
import com.google.gson.annotations.SerializedName;

/**
 * 排序搜索
 */

public class SearcheRequestData  extends GenericRequestData<DDX1201M01ConditionBean> {

    /**
     * Keyed "doctorBean" rather than "ecBean", which is the only difference in JSON shape from
     * PaixuRequestData.
     */
    @SerializedName("doctorBean")
    private DDX1201M01ConditionBean bean;
    @Override
    public DDX1201M01ConditionBean getBean() {
        return bean;
    }
    @Override
    public void setBean(DDX1201M01ConditionBean bean) {
        this.bean = bean;
    }
}
