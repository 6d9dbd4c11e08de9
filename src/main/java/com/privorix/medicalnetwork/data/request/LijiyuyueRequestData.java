/*
 * Carries a DDX1102M03ConditionBean as the request payload; QuxiaoRequestData and
 * VipshipRequestData wrap the same type under the same key.
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1102M03ConditionBean;
import com.google.gson.annotations.SerializedName;

/**
 * 立即预约参数
 */
public class LijiyuyueRequestData extends GenericRequestData<DDX1102M03ConditionBean> {

    /**
     * The JSON key here is "vdoBean", not "ecBean", and the field stays null until setBean is
     * called.
     */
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
