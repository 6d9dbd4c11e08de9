/*
 * Wraps one DDX1701M02ConditionBean as the payload of a GenericRequestData request, exposed
 * through the overridden getBean and setBean pair.
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1701M02ConditionBean;
import com.google.gson.annotations.SerializedName;

/**
 * 留言
 */
public class LeaveMsgRequestData extends GenericRequestData<DDX1701M02ConditionBean> {
    /**
     * Gson writes and reads this field under the JSON key "ecBean", so renaming the Java field
     * leaves the key unchanged.
     */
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
