/*
 * Holds one DDX1101M01C9Bean as the payload of a GenericRequestData request.
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M01C9Bean;
import com.google.gson.annotations.SerializedName;

public class MedicalYhRequestData extends GenericRequestData<DDX1101M01C9Bean> {
    /**
     * Serialized under the JSON key "c9Bean"; getBean returns whatever setBean last stored, or
     * null before any call.
     */
    @SerializedName("c9Bean")
    private DDX1101M01C9Bean bean;

    @Override
    public DDX1101M01C9Bean getBean() {
        return bean;
    }

    @Override
    public void setBean(DDX1101M01C9Bean bean) {
        this.bean = bean;
    }
}
