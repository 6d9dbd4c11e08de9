/*
 * Maps the JSON key "ecBean" to a DDX2401D01ConditionBean returned through the getBean override
 * that GenericResponseData declares; no other response content is read into this class.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX2401D01ConditionBean;
import com.google.gson.annotations.SerializedName;

public class NoyplbResponseData extends GenericResponseData<DDX2401D01ConditionBean>{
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
