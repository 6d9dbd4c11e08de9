/*
 * Wraps one DDX1101M02C3Bean that Gson reads from the "c3Bean" key, and exposes it through the
 * overridden getBean and setBean of GenericResponseData.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M02C3Bean;
import com.google.gson.annotations.SerializedName;

public class VipyishengResponseData extends
		GenericResponseData<DDX1101M02C3Bean> {
@SerializedName("c3Bean")
private DDX1101M02C3Bean bean;
	@Override
	public DDX1101M02C3Bean getBean() {
		return bean;
	}

	@Override
	public void setBean(DDX1101M02C3Bean bean) {
		this.bean = bean;
	}

}
