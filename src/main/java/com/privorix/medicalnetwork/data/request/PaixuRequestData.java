/*
 * Holds a DDX1201M01ConditionBean as the request payload; SearcheRequestData wraps the same type
 * under another key.
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1201M01ConditionBean;
import com.google.gson.annotations.SerializedName;

//查询排序
public class PaixuRequestData extends GenericRequestData<DDX1201M01ConditionBean> {
    /**
     * Keyed "ecBean" here, whereas SearcheRequestData sends the same bean type as "doctorBean".
     */
    @SerializedName("ecBean")
    private DDX1201M01ConditionBean bean;

    @Override
    public DDX1201M01ConditionBean getBean() {
        return bean;
    }
    @Override
    public void setBean(DDX1201M01ConditionBean bean) {
        this.bean = bean;
    }
}
