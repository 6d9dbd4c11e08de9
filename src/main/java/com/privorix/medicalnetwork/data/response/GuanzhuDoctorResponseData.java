/*
 * Maps a response whose payload sits under the JSON key "doctorBean" into a
 * DDX1101D02ConditionBean, returned through the getBean override that GenericResponseData
 * declares; the field stays null when that key is absent.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101D02ConditionBean;
import com.google.gson.annotations.SerializedName;

public class GuanzhuDoctorResponseData extends GenericResponseData<DDX1101D02ConditionBean> {
    @SerializedName("doctorBean")
    private DDX1101D02ConditionBean bean;

    @Override
    public DDX1101D02ConditionBean getBean() {
        return bean;
    }

    @Override
    public void setBean(DDX1101D02ConditionBean bean) {
        this.bean = bean;
    }
}
