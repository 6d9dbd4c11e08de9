/*
 * Parsed response with a DDX1201M01ConditionBean under "ecBean" and a list of the same bean type
 * under "listApp", so one class describes both the single entry and each list element.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1201M01ConditionBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaixuResponsData extends GenericResponseData<DDX1201M01ConditionBean> {
    @SerializedName("ecBean")
    private DDX1201M01ConditionBean bean;

    /**
     * A missing "listApp" key leaves this null rather than empty; Gson keeps the element order of
     * the JSON array.
     */
    @SerializedName("listApp")
    private List<DDX1201M01ConditionBean> listApp;

    public List<DDX1201M01ConditionBean> getListApp() {
        return listApp;
    }

    public void setListApp(List<DDX1201M01ConditionBean> listApp) {
        this.listApp = listApp;
    }

    @Override
    public DDX1201M01ConditionBean getBean() {
        return bean;
    }

    @Override
    public void setBean(DDX1201M01ConditionBean bean) {
        this.bean = bean;
    }
}
