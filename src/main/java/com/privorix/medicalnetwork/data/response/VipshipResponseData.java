/*
 * Wraps one DDX1102M03ConditionBean that Gson reads from the "vdoBean" key, and exposes it through
 * the overridden getBean and setBean of GenericResponseData.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1102M03ConditionBean;
import com.google.gson.annotations.SerializedName;

public class VipshipResponseData extends
		GenericResponseData<DDX1102M03ConditionBean> {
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
