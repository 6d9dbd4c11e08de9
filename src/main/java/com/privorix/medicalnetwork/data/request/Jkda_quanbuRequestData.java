/*
 * Wraps one DDX1206M01I14Bean as this request's payload; getBean and setBean share a single field,
 * which Gson serializes under the JSON key "i14Bean".
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1206M01I14Bean;
import com.google.gson.annotations.SerializedName;

public class Jkda_quanbuRequestData extends GenericRequestData<DDX1206M01I14Bean> {
	@SerializedName("i14Bean")
	private DDX1206M01I14Bean bean;

	@Override
	public DDX1206M01I14Bean getBean() {

		return bean;
	}

	@Override
	public void setBean(DDX1206M01I14Bean bean) {

		this.bean = bean;
	}
}
