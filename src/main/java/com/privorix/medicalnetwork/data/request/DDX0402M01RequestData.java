/*
 * Wraps a DDX0402D01ConditionBean for GenericRequestData; getBean and setBean work on one field,
 * and Gson maps that field to the JSON key "ecBean" instead of its Java name.
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX0402D01ConditionBean;
import com.google.gson.annotations.SerializedName;

public class DDX0402M01RequestData extends GenericRequestData<DDX0402D01ConditionBean>{
	@SerializedName( "ecBean" )
	private DDX0402D01ConditionBean bean;
	
	@Override
	public DDX0402D01ConditionBean getBean() {
	
		return bean;
	}
	@Override
	public void setBean( DDX0402D01ConditionBean bean ) {
	
		this.bean = bean;
	}

}
