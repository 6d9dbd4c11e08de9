/*
 * Maps a DDX1102M03ConditionBean from the JSON key "vdobean", all lower case; Gson matches keys
 * exactly, so a payload sent as "vdoBean" would leave getBean returning null.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1102M03ConditionBean;
import com.google.gson.annotations.SerializedName;

public class LijiyuyueResponseData extends GenericResponseData<DDX1102M03ConditionBean> {
    @SerializedName("vdobean")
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
