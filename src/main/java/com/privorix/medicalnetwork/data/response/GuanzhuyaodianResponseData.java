/*
 * Parsed response pairing a DDX1301D01ConditionBean under "ecBean" with a list of the same bean
 * type under "listApp".
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1301D01ConditionBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GuanzhuyaodianResponseData extends GenericResponseData<DDX1301D01ConditionBean> {
    @SerializedName("ecBean")
    private DDX1301D01ConditionBean bean;

    /**
     * Elements of this list use the same DDX1301D01ConditionBean type as the single bean, so one
     * bean class has to describe both JSON shapes; a missing key leaves the list null.
     */
    @SerializedName("listApp")
    private List<DDX1301D01ConditionBean> listApp;

    public List<DDX1301D01ConditionBean> getListApp() {
        return listApp;
    }

    public void setListApp(List<DDX1301D01ConditionBean> listApp) {
        this.listApp = listApp;
    }

    @Override
    public DDX1301D01ConditionBean getBean() {
        return bean;
    }

    @Override
    public void setBean(DDX1301D01ConditionBean bean) {
        this.bean = bean;
    }
}
