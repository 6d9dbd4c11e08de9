/*
 * Holds one DDX1101M01A22Bean as the GenericRequestData payload.
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M01A22Bean;
import com.google.gson.annotations.SerializedName;

/**
 * 说明书
 */

public class SpshuomingshuRequestData extends GenericRequestData<DDX1101M01A22Bean> {
    /**
     * Serialized under "a22Bean"; getBean returns null until setBean has stored a bean.
     */
    @SerializedName("a22Bean")
    private DDX1101M01A22Bean bean;

    @Override
    public DDX1101M01A22Bean getBean() {
        return bean;
    }

    @Override
    public void setBean(DDX1101M01A22Bean bean) {
        this.bean= bean;
    }
}
