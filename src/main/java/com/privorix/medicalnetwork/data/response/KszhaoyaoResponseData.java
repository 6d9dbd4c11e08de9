/*
 * Reads a list of DDX2501M02ConditionBean from the JSON key "listApp"; the class declares no
 * single-bean field, so results are reached through getListApp.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX2501M02ConditionBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KszhaoyaoResponseData extends GenericResponseData<DDX2501M02ConditionBean> {


    /**
     * A missing "listApp" key leaves this null, not empty, so callers iterating it need a null
     * check.
     */
    @SerializedName("listApp")
    private  List<DDX2501M02ConditionBean> listApp;


    @Override
    public DDX2501M02ConditionBean getBean() {
        return null;
    }

    @Override
    public void setBean(DDX2501M02ConditionBean bean) {

    }

    public List<DDX2501M02ConditionBean> getListApp() {
        return listApp;
    }

    public void setListApp(List<DDX2501M02ConditionBean> listApp) {
        this.listApp = listApp;
    }
}
