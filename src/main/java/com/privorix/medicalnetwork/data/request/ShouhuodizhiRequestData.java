/*
 * Carries a DDX0402D01ConditionBean as the payload of a GenericRequestData request through the
 * overridden accessors.
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX0402D01ConditionBean;
import com.google.gson.annotations.SerializedName;

/**
 * 收货地址列表
 */
public class ShouhuodizhiRequestData extends GenericRequestData<DDX0402D01ConditionBean>{
    /**
     * Gson reads and writes this field under "ecBean"; getBean returns null before any setBean
     * call.
     */
    @SerializedName("ecBean")
    private DDX0402D01ConditionBean bean;

    @Override
    public DDX0402D01ConditionBean getBean() {
        return bean;
    }

    @Override
    public void setBean(DDX0402D01ConditionBean bean) {
        this.bean = bean;
    }
}
