/*
 * Maps an OrderDetailBean from the JSON key "e1Bean" and exposes it through getBean and setBean;
 * the field is package-private, so classes in this package can also reach it directly.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.OrderDetailBean;
import com.google.gson.annotations.SerializedName;

public class OrderDetailResData extends GenericResponseData<OrderDetailBean> {

    @SerializedName("e1Bean")
    OrderDetailBean e1Bean;

    @Override
    public OrderDetailBean getBean() {
        return e1Bean;
    }

    @Override
    public void setBean(OrderDetailBean bean) {
        this.e1Bean = bean;
    }

}
