/*
 * Parsed response with a DDX1001M01ConditionBean under "ecBean" and a list of
 * OrderDetailConditionBean, returned through getBean and getListApp.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1001M01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.OrderDetailConditionBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListDetailResponseData extends GenericResponseData<DDX1001M01ConditionBean> {
    @SerializedName("ecBean")
    private DDX1001M01ConditionBean bean;


    /**
     * Without an annotation this is read from the JSON key "listApp" under Gson's default naming,
     * so renaming the field changes the key; its elements use a different type from the single
     * bean.
     */
    private List<OrderDetailConditionBean> listApp;

    public List<OrderDetailConditionBean> getListApp() {
        return listApp;
    }

    public void setListApp(List<OrderDetailConditionBean> listApp) {
        this.listApp = listApp;
    }

    @Override
    public DDX1001M01ConditionBean getBean() {
        return bean;
    }

    @Override
    public void setBean(DDX1001M01ConditionBean bean) {
        this.bean = bean;
    }
}
