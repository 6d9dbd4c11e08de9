/*
 * Holds one DDX1206M02I16Bean as the request payload; getBean and setBean override
 * GenericRequestData over a field that Gson maps to the JSON key "i16Bean".
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1206M02I16Bean;
import com.google.gson.annotations.SerializedName;

public class DDX1206M02I16RequestData extends GenericRequestData<DDX1206M02I16Bean> {
	@SerializedName("i16Bean")
	private DDX1206M02I16Bean bean;

	@Override
	public DDX1206M02I16Bean getBean() {

		return bean;
	}

	@Override
	public void setBean(DDX1206M02I16Bean bean) {

		this.bean = bean;
	}

}
