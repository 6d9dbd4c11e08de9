/*
 * Holds a DDX1004M01E14ConditionBean as the payload of a GenericRequestData request.
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1004M01E14ConditionBean;
import com.google.gson.annotations.SerializedName;

/**
 * 药单
 */

public class YaodanRequestData extends GenericRequestData<DDX1004M01E14ConditionBean> {
    
    /**
     * Serialized under "e14Bean", the key WodeqingdanRequestData also uses for a different bean
     * type; the field is null until setBean is called.
     */
    @SerializedName("e14Bean")
    private DDX1004M01E14ConditionBean bean;

    @Override
    public DDX1004M01E14ConditionBean getBean() {
        return bean;
    }

    @Override
    public void setBean(DDX1004M01E14ConditionBean bean) {
        this.bean = bean;
    }
}
