/*
 * Wraps a DDX0401M01ConditionBean as the request payload through the overridden accessors.
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX0401M01ConditionBean;
import com.google.gson.annotations.SerializedName;

//昵称
public class NichengRequestData extends GenericRequestData<DDX0401M01ConditionBean> {
    /**
     * The field is spelled beam but its JSON key is "bean", so renaming the field does not change
     * the wire format.
     */
    @SerializedName("bean")
    private DDX0401M01ConditionBean beam;

    @Override
    public DDX0401M01ConditionBean getBean() {
        return beam;
    }

    @Override
    public void setBean(DDX0401M01ConditionBean bean) {beam = bean;}

}
