/*
 * Holds one DDX1101M02C3Bean as the GenericRequestData payload.
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M02C3Bean;
import com.google.gson.annotations.SerializedName;

/**
 * VIP医生
 */

public class VipyishengRequestData extends GenericRequestData<DDX1101M02C3Bean> {

    /**
     * Keyed "c3Bean"; getBean returns whatever setBean last stored, or null before any call.
     */
    @SerializedName("c3Bean")
    private DDX1101M02C3Bean bean;

    @Override
    public DDX1101M02C3Bean getBean() {
        return bean;
    }

    @Override
    public void setBean(DDX1101M02C3Bean bean) {
        this.bean = bean;
    }
}
