/*
 * Holds one DDX0601D01ConditionBean as the request payload, implementing GenericRequestData's
 * getBean and setBean over a single field that Gson serializes under the JSON key "ecBean".
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX0601D01ConditionBean;
import com.google.gson.annotations.SerializedName;

public class DDX0601M01RequestData extends GenericRequestData<DDX0601D01ConditionBean>{
	@SerializedName( "ecBean" )
	private DDX0601D01ConditionBean bean;
	
	@Override
	public DDX0601D01ConditionBean getBean() {
	
		return bean;
	}
	@Override
	public void setBean( DDX0601D01ConditionBean bean ) {
	
		this.bean = bean;
	}

}
