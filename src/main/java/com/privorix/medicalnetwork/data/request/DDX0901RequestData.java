/*
 * Holds a DDX0901D01ConditionBean as this request's payload; the overridden getter and setter use
 * one field, which Gson maps to the JSON key "orgProductBean" rather than its Java name.
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX0901D01ConditionBean;
import com.google.gson.annotations.SerializedName;

public class DDX0901RequestData extends GenericRequestData<DDX0901D01ConditionBean>{
	@SerializedName( "orgProductBean" )
	private DDX0901D01ConditionBean bean;

	@Override
	public DDX0901D01ConditionBean getBean() {
	
		return bean;
	}

	@Override
	public void setBean( DDX0901D01ConditionBean bean ) {
	
		this.bean = bean;
	}

}
