/*
 * Sends an OrderDetailBean as the request payload; OrderDetailReqData wraps the same type, but
 * under a different JSON key.
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.OrderDetailBean;
import com.google.gson.annotations.SerializedName;

public class OrderDetailConfirmReqData extends GenericRequestData<OrderDetailBean> {

    /**
     * Keyed "e2Bean"; the field is package-private, so code in the same package can set it without
     * calling setBean.
     */
    @SerializedName("e2Bean")
    OrderDetailBean bean;

    @Override
    public OrderDetailBean getBean() {
        return bean;
    }

    @Override
    public void setBean(OrderDetailBean bean) {
        this.bean = bean;
    }
}
