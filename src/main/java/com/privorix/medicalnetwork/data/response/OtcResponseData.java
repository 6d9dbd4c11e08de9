/*
 * Parsed response holding a DDX1001M01ConditionBean under "bean" and an OrderDetailConditionBean
 * under "odcb", the latter exposed through getCbbean and setCbbean.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1001M01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.OrderDetailConditionBean;
import com.google.gson.annotations.SerializedName;

public class OtcResponseData extends GenericResponseData<DDX1001M01ConditionBean> {
    @SerializedName("bean")
    private DDX1001M01ConditionBean bean;

    /**
     * The short key "odcb" is matched exactly as written; when the reply lacks it, getCbbean
     * returns null.
     */
    @SerializedName("odcb")
    private OrderDetailConditionBean cbbean;

    @Override
    public DDX1001M01ConditionBean getBean() {
        return null;
    }

    @Override
    public void setBean(DDX1001M01ConditionBean bean) {
        this.bean = bean;
    }


    public OrderDetailConditionBean getCbbean() {
        return cbbean;
    }

    public void setCbbean(OrderDetailConditionBean cbbean) {
        this.cbbean = cbbean;
    }
}
