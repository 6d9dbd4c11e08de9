/*
 * Maps the JSON key "ecBean" to a DDX1701M02ConditionBean, returned through the getBean override
 * required by GenericResponseData; the field stays null when that key is absent.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1701M02ConditionBean;
import com.google.gson.annotations.SerializedName;

public class LeaveMsgResponseData extends GenericResponseData<DDX1701M02ConditionBean> {
    @SerializedName("ecBean")
    private DDX1701M02ConditionBean bean;

    @Override
    public DDX1701M02ConditionBean getBean() {
        return bean;
    }

    @Override
    public void setBean(DDX1701M02ConditionBean bean) {
        this.bean = bean;
    }
}
