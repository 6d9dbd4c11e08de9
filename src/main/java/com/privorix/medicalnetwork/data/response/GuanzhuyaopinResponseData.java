/*
 * Maps a response whose single DDX1301D01ConditionBean payload sits under the JSON key "ecBean",
 * exposed through the getBean and setBean overrides; no list field is declared, so Gson skips any
 * "listApp" key in the JSON.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1301D01ConditionBean;
import com.google.gson.annotations.SerializedName;

public class GuanzhuyaopinResponseData extends GenericResponseData<DDX1301D01ConditionBean> {
    @SerializedName("ecBean")
    private DDX1301D01ConditionBean bean;


    @Override
    public DDX1301D01ConditionBean getBean() {
        return bean;
    }

    @Override
    public void setBean(DDX1301D01ConditionBean bean) {
        this.bean = bean;
    }
}
