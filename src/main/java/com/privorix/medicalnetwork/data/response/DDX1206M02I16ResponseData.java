/*
 * Response payload holding one DDX1206M02I16Bean that Gson parses from the JSON key "i16Bean".
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1206M02I16Bean;
import com.google.gson.annotations.SerializedName;

public class DDX1206M02I16ResponseData extends GenericResponseData<DDX1206M02I16Bean> {

	@SerializedName("i16Bean")
	private DDX1206M02I16Bean bean;

	@Override
	public DDX1206M02I16Bean getBean() {
	 
		return bean;
	}

	/**
	 * Overwrites the reference Gson stored; Gson does not call this while parsing.
	 */
	@Override
	public void setBean(DDX1206M02I16Bean ecBean) {
         this.bean=ecBean;
	}

}
