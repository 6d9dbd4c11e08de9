/*
 * Request payload wrapping one DDX1101M02A7Bean, sent under the JSON key "a7Bean"; its shape
 * matches YonghupinglunRequestData field for field.
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M02A7Bean;
import com.google.gson.annotations.SerializedName;

public class YishengxinxiRequestData extends GenericRequestData<DDX1101M02A7Bean> {

	@SerializedName("a7Bean")
	private DDX1101M02A7Bean bean;
	
	/**
	 * Overrides the superclass accessor pair by reading and writing the single field.
	 */
	@Override
	public DDX1101M02A7Bean getBean() {
		return bean;
	}
	@Override
	public void setBean(DDX1101M02A7Bean bean) {
		this.bean=bean;
	}

}
