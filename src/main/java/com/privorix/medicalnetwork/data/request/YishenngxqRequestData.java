/*
 * Request payload wrapping one DDX1101M02A6Bean, serialized by Gson under the key "a6Bean".
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M02A6Bean;
import com.google.gson.annotations.SerializedName;

public class YishenngxqRequestData extends GenericRequestData<DDX1101M02A6Bean> {

	@SerializedName("a6Bean")
	private DDX1101M02A6Bean bean;
	
	/**
	 * The accessors read and write the field directly with no copying or validation, so callers
	 * share the same bean instance.
	 */
	@Override
	public DDX1101M02A6Bean getBean() {
		return bean;
	}
	@Override
	public void setBean(DDX1101M02A6Bean bean) {
		this.bean=bean;
	}
}
