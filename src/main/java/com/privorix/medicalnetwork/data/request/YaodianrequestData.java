/*
 * Holds one DDX2001M01B2Bean as the GenericRequestData payload.
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX2001M01B2Bean;
import com.google.gson.annotations.SerializedName;

/**
 *药店
 */

public class YaodianrequestData  extends GenericRequestData<DDX2001M01B2Bean>{

    /**
     * Gson maps this field to "b2Bean"; getBean returns whatever setBean last stored, or null.
     */
    @SerializedName("b2Bean")
    private DDX2001M01B2Bean bean;

    @Override
    public DDX2001M01B2Bean getBean() {
        return bean;
    }

    @Override
    public void setBean(DDX2001M01B2Bean bean) {
        this.bean = bean;
    }
}
