/*
 * Maps a DDX1102M03ConditionBean from the JSON key "vdoBean" with a capital B; since Gson matches
 * keys exactly, this reads a different key from the "vdobean" used by LijiyuyueResponseData.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1102M03ConditionBean;
import com.google.gson.annotations.SerializedName;

public class QuxiaoesponseData extends GenericResponseData<DDX1102M03ConditionBean> {

    @SerializedName("vdoBean")
    private DDX1102M03ConditionBean bean;

    @Override
    public DDX1102M03ConditionBean getBean() {
        return bean;
    }

    @Override
    public void setBean(DDX1102M03ConditionBean bean) {
        this.bean = bean;
    }
}
