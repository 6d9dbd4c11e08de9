/*
 * Holds a DDX1001D01ConditionBean as the GenericRequestData payload, with getBean and setBean
 * reading and writing this single field.
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1001D01ConditionBean;
import com.google.gson.annotations.SerializedName;

/**
 * 列表
 *
 */
public class ListDetailRequestData extends GenericRequestData<DDX1001D01ConditionBean> {
    /**
     * Gson maps this field to "ecBean"; WodeqingdanRequestData sends the same bean type under
     * "e14Bean" instead.
     */
    @SerializedName("ecBean")
    private DDX1001D01ConditionBean bean;

    @Override
    public DDX1001D01ConditionBean getBean() {
        return bean;
    }

    @Override
    public void setBean(DDX1001D01ConditionBean bean) {
        this.bean = bean;
    }
}
