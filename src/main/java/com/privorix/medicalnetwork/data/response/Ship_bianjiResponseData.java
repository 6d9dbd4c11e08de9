/*
 * Maps the JSON key "i18Bean" to a DDX1206M02I18Bean, exposed through the getBean and setBean
 * overrides; the field stays null when that key is missing from the reply.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1206M02I18Bean;
import com.google.gson.annotations.SerializedName;

public class Ship_bianjiResponseData extends GenericResponseData<DDX1206M02I18Bean> {

    @SerializedName("i18Bean")
    private DDX1206M02I18Bean bean;

    @Override
    public DDX1206M02I18Bean getBean() {
        return bean;
    }

    @Override
    public void setBean(DDX1206M02I18Bean bean) {
        this.bean = bean;
    }
}
