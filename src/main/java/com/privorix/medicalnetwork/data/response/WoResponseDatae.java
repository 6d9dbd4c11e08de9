/*
 * Wraps one DDX0401M10H1ConditionBean that Gson reads from the "h1Bean" key. getBean and setBean
 * override the base class accessors, so generic handlers reach this field.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX0401M10H1ConditionBean;
import com.google.gson.annotations.SerializedName;

public class WoResponseDatae extends
		GenericResponseData<DDX0401M10H1ConditionBean> {
	@SerializedName("h1Bean")
	private DDX0401M10H1ConditionBean bean;

	@Override
	public DDX0401M10H1ConditionBean getBean() {
		return bean;
	}

	@Override
	public void setBean(DDX0401M10H1ConditionBean bean) {
		this.bean = bean;
	}

}
