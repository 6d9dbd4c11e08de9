/*
 * Holds one DDX1206M02I18Bean as the GenericRequestData payload.
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1206M02I18Bean;
import com.google.gson.annotations.SerializedName;

public class Ship_bianjiRequestData extends GenericRequestData<DDX1206M02I18Bean> {
    @Override
    public DDX1206M02I18Bean getBean() {
        return bean;
    }

    /**
     * Declared after getBean, which Java allows; Gson maps it to "i18Bean", and it is null until
     * setBean runs.
     */
    @SerializedName("i18Bean")
    private DDX1206M02I18Bean bean;

    @Override
    public void setBean(DDX1206M02I18Bean bean) {
        this.bean = bean;
    }
}
