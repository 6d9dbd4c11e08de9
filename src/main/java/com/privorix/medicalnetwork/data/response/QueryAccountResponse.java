/*
 * Maps the JSON key "ecBean" to a DDX0401D0101ConditionBean held in a package-private field, so
 * getBean and same-package code both see the value Gson parsed; an absent key leaves it null.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX0401D0101ConditionBean;
import com.google.gson.annotations.SerializedName;

/**
 * 用于获取Json数据及返回对象的封装
 */
public class QueryAccountResponse extends GenericResponseData<DDX0401D0101ConditionBean> {

    @SerializedName("ecBean")
    DDX0401D0101ConditionBean bean;
    @Override
    public DDX0401D0101ConditionBean getBean() {
        return bean;
    }

    @Override
    public void setBean(DDX0401D0101ConditionBean bean) {
        this.bean = bean;
    }


}
