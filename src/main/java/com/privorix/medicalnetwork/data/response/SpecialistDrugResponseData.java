/*
 * Reads a list of DDX2501M01ConditionBean from the JSON key "listApp"; with no single-bean field
 * declared, results are reached through getListApp.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX2501M01ConditionBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SpecialistDrugResponseData extends GenericResponseData<DDX2501M01ConditionBean>{


    /**
     * Gson assigns this field directly, so the setter's parameter name has no bearing on parsing;
     * a missing key leaves the list null.
     */
    @SerializedName("listApp")
    private List<DDX2501M01ConditionBean> listApp;

    public List<DDX2501M01ConditionBean> getListApp() {
        return listApp;
    }

    public void setListApp(List<DDX2501M01ConditionBean> mlistApp) {
        this.listApp = mlistApp;
    }

    @Override
    public DDX2501M01ConditionBean getBean() {
        return null;
    }

    @Override
    public void setBean(DDX2501M01ConditionBean bean) {

    }
}
