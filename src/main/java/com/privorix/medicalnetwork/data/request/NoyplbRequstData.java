/*
 * Holds one DDX2401D01ConditionBean as the GenericRequestData payload.
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX2401D01ConditionBean;
import com.google.gson.annotations.SerializedName;

public class NoyplbRequstData extends GenericRequestData<DDX2401D01ConditionBean>{
    /**
     * Gson uses the key "ecBean" for this field; getBean returns null until setBean has stored a
     * bean.
     */
    @SerializedName("ecBean")
    private DDX2401D01ConditionBean bean;


    @Override
    public DDX2401D01ConditionBean getBean() {
        return bean;
    }

    @Override
    public void setBean(DDX2401D01ConditionBean bean) {
        this.bean = bean;
    }
}
