/*
 * Holds one DDX1206M02I1Bean as the request payload; getBean and setBean override
 * GenericRequestData over a field that Gson maps to the JSON key "i1Bean".
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1206M02I1Bean;
import com.google.gson.annotations.SerializedName;

public class I1requestData extends GenericRequestData<DDX1206M02I1Bean> {
	@SerializedName("i1Bean")
	private DDX1206M02I1Bean bean;

	@Override
	public DDX1206M02I1Bean getBean() {

		return bean;
	}

	@Override
	public void setBean(DDX1206M02I1Bean bean) {

		this.bean = bean;
	}

}
