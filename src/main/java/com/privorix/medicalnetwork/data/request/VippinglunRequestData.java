/*
 * Wraps a DDX1101M02C2Bean as the request payload through the overridden accessors.
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M02C2Bean;
import com.google.gson.annotations.SerializedName;

/**
 * Vip评论
 */
public class VippinglunRequestData  extends GenericRequestData<DDX1101M02C2Bean>{
    /**
     * Gson maps this field to "c2Bean", and renaming the field does not change that key.
     */
    @SerializedName("c2Bean")
    private DDX1101M02C2Bean bean;

    @Override
    public DDX1101M02C2Bean getBean() {
        return bean;
    }

    @Override
    public void setBean(DDX1101M02C2Bean bean) {
        this.bean = bean;
    }
}
