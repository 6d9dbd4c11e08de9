/*
 * Wraps one DDX1101M02A6Bean that Gson reads from the "a6Bean" key, and exposes it through the
 * overridden getBean and setBean.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M02A6Bean;
import com.google.gson.annotations.SerializedName;

public class YishengxqResponseData extends GenericResponseData<DDX1101M02A6Bean>{
	@SerializedName("a6Bean")
	private DDX1101M02A6Bean bean;

	@Override
	public DDX1101M02A6Bean getBean() {
		return bean;
	}

	@Override
	public void setBean(DDX1101M02A6Bean bean) {
		this.bean=bean;
	}


}
