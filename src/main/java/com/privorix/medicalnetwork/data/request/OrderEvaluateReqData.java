/*
 * Holds one DDX1004M01E5ConditionBean as the payload of a GenericRequestData request, read and
 * written through getBean and setBean.
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1004M01E5ConditionBean;
import com.google.gson.annotations.SerializedName;

/**
 * 订单评价
 */
public class OrderEvaluateReqData extends GenericRequestData<DDX1004M01E5ConditionBean> {
    /**
     * Gson writes this field under "e5Bean"; the request JSON carries that key, not the field
     * name.
     */
    @SerializedName("e5Bean")
    private DDX1004M01E5ConditionBean bean;

    @Override
    public DDX1004M01E5ConditionBean getBean() {
        return bean;
    }

    @Override
    public void setBean(DDX1004M01E5ConditionBean bean) {
        this.bean = bean;
    }
}
