/*
 * Holds a parsed response: a DDX1301D01ConditionBean read from the JSON key "ecBean" and returned
 * through the getBean/setBean pair that GenericResponseData declares, plus a list of
 * DDX1301M01ConditionBean read from "listApp".
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1301D01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1301M01ConditionBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GuanZhuyljgResponseData extends GenericResponseData<DDX1301D01ConditionBean> {
    @SerializedName("ecBean")
    private DDX1301D01ConditionBean bean;

    /**
     * The capital field name has no effect on parsing because the annotation fixes the key; if
     * "listApp" is absent, getListApp returns null rather than an empty list.
     */
    @SerializedName("listApp")
    private List<DDX1301M01ConditionBean> ListApp;

    @Override
    public DDX1301D01ConditionBean getBean() {
        return bean;
    }

    @Override
    public void setBean(DDX1301D01ConditionBean bean) {
        this.bean = bean;
    }

    public List<DDX1301M01ConditionBean> getListApp() {
        return ListApp;
    }

    public void setListApp(List<DDX1301M01ConditionBean> listApp) {
        ListApp = listApp;
    }

}
