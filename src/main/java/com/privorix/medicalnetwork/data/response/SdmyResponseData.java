/*
 * Reads a list of DDX2501M01ConditionBean from the JSON key "listApp" into the field named bean,
 * which callers reach through getListBean; the class has no setter for the list.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX2501M01ConditionBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SdmyResponseData extends GenericResponseData<DDX2501M01ConditionBean> {


    @SerializedName("listApp")
    private List<DDX2501M01ConditionBean> bean;

    public List<DDX2501M01ConditionBean> getListBean() {
        return bean;
    }

    @Override
    public DDX2501M01ConditionBean getBean() {
        return null;
    }

    @Override
    public void setBean(DDX2501M01ConditionBean bean) {

    }
}
