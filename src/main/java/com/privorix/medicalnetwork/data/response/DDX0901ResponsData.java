/*
 * Response payload holding one DDX0901D01ConditionBean parsed by Gson from the key
 * "orgProductBean".
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX0901D01ConditionBean;
import com.google.gson.annotations.SerializedName;

public class DDX0901ResponsData extends GenericResponseData<DDX0901D01ConditionBean> {

	/**
	 * The JSON key differs from the field name, so searching the server payload for "bean" will
	 * not find it.
	 */
	@SerializedName("orgProductBean")
	private DDX0901D01ConditionBean bean;
	
	@Override
	public DDX0901D01ConditionBean getBean() {
		return bean;
	}

	@Override
	public void setBean(DDX0901D01ConditionBean bean) {
		this.bean=bean;
	}

	

}
