/*
 * Maps the JSON key "ecBean" to a DDX1204D01ConditionBean, exposed through the getBean and setBean
 * overrides; Gson sets the field by reflection, so the setter matters only for manual
 * construction.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1204D01ConditionBean;
import com.google.gson.annotations.SerializedName;

public class PingjiaResponseData extends GenericResponseData<DDX1204D01ConditionBean> {
    @SerializedName("ecBean")
    private DDX1204D01ConditionBean bean;

    @Override
    public DDX1204D01ConditionBean getBean() {
        return bean;
    }

    @Override
    public void setBean(DDX1204D01ConditionBean bean) {
        this.bean = bean;
    }
}
