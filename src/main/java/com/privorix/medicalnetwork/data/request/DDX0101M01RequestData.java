/*
 * Carries one DDX0201D01ConditionBean as the payload of this GenericRequestData subclass; the
 * getter and setter share one field, which Gson writes and reads under the JSON key "ecBean".
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX0201D01ConditionBean;
import com.google.gson.annotations.SerializedName;

public class DDX0101M01RequestData extends GenericRequestData<DDX0201D01ConditionBean>{
	@SerializedName( "ecBean" )
	private DDX0201D01ConditionBean bean;
	
	@Override
	public DDX0201D01ConditionBean getBean() {
	
		return bean;
	}
	@Override
	public void setBean( DDX0201D01ConditionBean bean ) {
	
		this.bean = bean;
	}

}
