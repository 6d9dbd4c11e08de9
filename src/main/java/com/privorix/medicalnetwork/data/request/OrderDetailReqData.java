/*
 * Wraps an OrderDetailBean as the payload; only the JSON key separates it from
 * OrderDetailConfirmReqData.
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.OrderDetailBean;
import com.google.gson.annotations.SerializedName;

public class OrderDetailReqData extends GenericRequestData<OrderDetailBean> {

    /**
     * Keyed "e1Bean"; the field is package-private, so code in this package may assign it
     * directly.
     */
    @SerializedName("e1Bean")
    OrderDetailBean e1Bean;

    @Override
    public OrderDetailBean getBean() {
        return e1Bean;
    }

    @Override
    public void setBean(OrderDetailBean bean) {
        e1Bean = bean;
    }
}
