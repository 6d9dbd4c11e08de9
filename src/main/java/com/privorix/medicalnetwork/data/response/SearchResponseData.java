/*
 * Parsed response with a DDX2501M01ConditionBean under "ecBean" and a list of the same type,
 * returned through getBean and getListApp.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX2501M01ConditionBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResponseData extends GenericResponseData<DDX2501M01ConditionBean> {

    @SerializedName("ecBean")
    private DDX2501M01ConditionBean bean;


    /**
     * Unannotated, so under Gson's default naming it is read from the key "listApp"; null when
     * absent.
     */
    private List<DDX2501M01ConditionBean> listApp;

    public List<DDX2501M01ConditionBean> getListApp() {
        return listApp;
    }

    public void setListApp(List<DDX2501M01ConditionBean> listApp) {
        this.listApp = listApp;
    }

    @Override
    public DDX2501M01ConditionBean getBean() {
        return bean;
    }

    @Override
    public void setBean(DDX2501M01ConditionBean bean) {
        this.bean = bean;
    }
}
