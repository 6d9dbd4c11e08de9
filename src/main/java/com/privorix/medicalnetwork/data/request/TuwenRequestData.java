/*
 * Holds one DDX1206M02I20Bean as the GenericRequestData payload.
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1206M02I20Bean;
import com.google.gson.annotations.SerializedName;

/**
 * 图文咨询
 */
public class TuwenRequestData  extends GenericRequestData<DDX1206M02I20Bean>{
    /**
     * Keyed "i20Bean"; getBean returns whatever setBean last stored, or null before any call.
     */
    @SerializedName("i20Bean")
    private DDX1206M02I20Bean bean;

    @Override
    public DDX1206M02I20Bean getBean() {
        return bean;
    }

    @Override
    public void setBean(DDX1206M02I20Bean bean) {
        this.bean = bean;
    }
}
