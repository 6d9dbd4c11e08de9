/*
 * Wraps one DDX1101M02A7Bean that Gson reads from the "a7Bean" key, and exposes it through getBean
 * and setBean, which override the GenericResponseData accessors.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M02A7Bean;
import com.google.gson.annotations.SerializedName;

public class YonghupinglunResponseData extends GenericResponseData<DDX1101M02A7Bean>{
	@SerializedName("a7Bean")
	private DDX1101M02A7Bean bean;

	@Override
	public DDX1101M02A7Bean getBean() {
		return bean;
	}

	@Override
	public void setBean(DDX1101M02A7Bean bean) {
		this.bean=bean;
	}

}
