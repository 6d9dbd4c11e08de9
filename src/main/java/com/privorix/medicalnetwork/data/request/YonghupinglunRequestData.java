/*
 * Request payload wrapping one DDX1101M02A7Bean under the JSON key "a7Bean", structurally
 * identical to YishengxinxiRequestData.
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M02A7Bean;
import com.google.gson.annotations.SerializedName;

public class YonghupinglunRequestData extends GenericRequestData<DDX1101M02A7Bean> {

	/**
	 * Gson writes this under "a7Bean"; after setBean(null) the key is left out with default Gson
	 * settings.
	 */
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
