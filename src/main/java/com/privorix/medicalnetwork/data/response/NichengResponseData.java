/*
 * Maps the JSON key "bean" to a DDX0401M01ConditionBean; the annotation pins the key, so the field
 * can be renamed without changing which JSON value it reads.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX0401M01ConditionBean;
import com.google.gson.annotations.SerializedName;

public class NichengResponseData extends GenericResponseData<DDX0401M01ConditionBean> {
    @SerializedName("bean")
    private DDX0401M01ConditionBean bean;
    @Override
    public DDX0401M01ConditionBean getBean() {
        return bean;
    }

    @Override
    public void setBean(DDX0401M01ConditionBean bean) {
        this.bean = bean;
    }
}
