/*
 * Holds one DDX1101M01A23Bean as the GenericRequestData payload.
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M01A23Bean;
import com.google.gson.annotations.SerializedName;

/**
 * 联系药店
 */
public class SplianxiydRequestData  extends GenericRequestData<DDX1101M01A23Bean>{
    /**
     * Gson maps this field to "a23Bean"; getBean returns whatever setBean last stored, or null.
     */
    @SerializedName("a23Bean")
    private DDX1101M01A23Bean bean;

    @Override
    public DDX1101M01A23Bean getBean() {
        return bean;
    }

    @Override
    public void setBean(DDX1101M01A23Bean bean) {
        this.bean = bean;
    }
}
