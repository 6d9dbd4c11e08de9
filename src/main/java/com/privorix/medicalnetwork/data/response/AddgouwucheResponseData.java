/*
 * Response payload that Gson fills with one DDX1002D01ConditionBean from the JSON key "ecBean",
 * exposed via the typed getBean/setBean overrides.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1002D01ConditionBean;
import com.google.gson.annotations.SerializedName;

public class AddgouwucheResponseData extends GenericResponseData<DDX1002D01ConditionBean> {
	
	@SerializedName("ecBean")
	private DDX1002D01ConditionBean bean;

	/**
	 * Returns null when the response JSON lacked "ecBean" or held null there.
	 */
	@Override
	public DDX1002D01ConditionBean getBean() {
		return bean;
	}

	@Override
	public void setBean(DDX1002D01ConditionBean bean) {
		this.bean=bean;
	}
 
	
}
