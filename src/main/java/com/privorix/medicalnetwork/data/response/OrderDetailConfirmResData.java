/*
 * Maps a response whose OrderDetailBean sits under "e2Bean"; it shares the bean type with the
 * response keyed "e1Bean", so one bean class serves both order-detail replies.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.OrderDetailBean;
import com.google.gson.annotations.SerializedName;

public class OrderDetailConfirmResData extends GenericResponseData<OrderDetailBean> {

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
