/*
 * Wraps one DDX0401D0101ConditionBean that Gson reads from the "ecBean" key. getBean and setBean
 * override the base class accessors, so generic response code reaches this field.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX0401D0101ConditionBean;
import com.google.gson.annotations.SerializedName;

public class ZhanghuyueResponseData extends
		GenericResponseData<DDX0401D0101ConditionBean> {
	@SerializedName("ecBean")
	private DDX0401D0101ConditionBean bean;
	@Override
	public DDX0401D0101ConditionBean getBean() {
		return bean;
	}

	@Override
	public void setBean(DDX0401D0101ConditionBean bean) {
		this.bean = bean;
	}

}
