/*
 * Response payload holding one DDX0701M05I2Bean that Gson parses from the JSON key "i2Bean",
 * exposed via the typed getBean/setBean.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX0701M05I2Bean;
import com.google.gson.annotations.SerializedName;

public class DDX0701M05I2ResponseData extends GenericResponseData<DDX0701M05I2Bean> {

	/**
	 * Unlike most sibling responses the key here is "i2Bean", not "ecBean".
	 */
	@SerializedName("i2Bean")
	private DDX0701M05I2Bean bean;

	@Override
	public DDX0701M05I2Bean getBean() {
		return bean;
	}

	@Override
	public void setBean(DDX0701M05I2Bean ecBean) {
        this.bean=ecBean;		
	}


}
