/*
 * Wraps one DDX2101M01C7Bean as the request payload; getBean and setBean override
 * GenericRequestData over a field that Gson serializes under the JSON key "c7Bean".
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX2101M01C7Bean;
import com.google.gson.annotations.SerializedName;

public class FujinyaodianzsRequestData extends GenericRequestData<DDX2101M01C7Bean> {
	@SerializedName("c7Bean")
	private DDX2101M01C7Bean bean;

	@Override
	public DDX2101M01C7Bean getBean() {

		return bean;
	}

	@Override
	public void setBean(DDX2101M01C7Bean bean) {

		this.bean = bean;
	}

}
