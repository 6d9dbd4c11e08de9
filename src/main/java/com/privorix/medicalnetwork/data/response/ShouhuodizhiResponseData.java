/*
 * Maps the JSON key "ecBean" to a DDX0402D01ConditionBean returned through the getBean override
 * required by GenericResponseData; Gson fills the field directly, bypassing setBean.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX0402D01ConditionBean;
import com.google.gson.annotations.SerializedName;

public class ShouhuodizhiResponseData extends GenericResponseData<DDX0402D01ConditionBean> {
    @SerializedName("ecBean")
    private DDX0402D01ConditionBean bean;

    @Override
    public DDX0402D01ConditionBean getBean() {
        return bean;
    }

    @Override
    public void setBean(DDX0402D01ConditionBean bean) {
        this.bean = bean;
    }
}
