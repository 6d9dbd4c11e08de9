/*
 * Wraps one DDX0701M05I2Bean for GenericRequestData; getBean and setBean share a single field,
 * which Gson serializes under the JSON key "i2Bean" instead of "ecBean".
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX0701M05I2Bean;
import com.google.gson.annotations.SerializedName;

public class DDX0701M05I2RequestData extends GenericRequestData<DDX0701M05I2Bean>{
	@SerializedName( "i2Bean" )
	private DDX0701M05I2Bean bean;

	@Override
	public DDX0701M05I2Bean getBean() {
	
		return bean;
	}

	@Override
	public void setBean( DDX0701M05I2Bean bean ) {
	
		this.bean = bean;
	}

}
