/*
 * Holds a DDX1102M03ConditionBean as the payload, with the same type and key as
 * LijiyuyueRequestData and QuxiaoRequestData.
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1102M03ConditionBean;
import com.google.gson.annotations.SerializedName;

/**
 * Vip视频
 */
public class VipshipRequestData  extends GenericRequestData<DDX1102M03ConditionBean>{
    /**
     * Serialized under "vdoBean"; the field is null until setBean stores a bean.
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
