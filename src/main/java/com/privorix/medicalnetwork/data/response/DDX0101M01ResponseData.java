/*
 * Response payload holding one DDX0201D01ConditionBean parsed by Gson from the JSON key "ecBean".
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX0201D01ConditionBean;
import com.google.gson.annotations.SerializedName;

public class DDX0101M01ResponseData extends GenericResponseData<DDX0201D01ConditionBean> {

	@SerializedName("ecBean")
	private DDX0201D01ConditionBean bean;

	@Override
	public DDX0201D01ConditionBean getBean() {
		return bean;
	}

	/**
	 * Replaces the stored reference; it does not merge with a bean Gson filled earlier.
	 */
	@Override
	public void setBean(DDX0201D01ConditionBean ecBean) {
        this.bean=ecBean;		
	}

}
