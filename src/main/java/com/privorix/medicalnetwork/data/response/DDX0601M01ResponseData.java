/*
 * Response type binding GenericResponseData to DDX0601D01ConditionBean, with a field that Gson
 * fills from the JSON key "ecBean".
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX0601D01ConditionBean;
import com.google.gson.annotations.SerializedName;

public class DDX0601M01ResponseData extends GenericResponseData<DDX0601D01ConditionBean> {

	/**
	 * The same bean type appears as "bean" in GerenxinxiReponseData and as "personBean" in
	 * DDX0701M04ResponseData.
	 */
	@SerializedName("ecBean")
	private DDX0601D01ConditionBean bean;

	@Override
	public DDX0601D01ConditionBean getBean() {
		return null;
	}

	@Override
	public void setBean(DDX0601D01ConditionBean bean) {
		
	}

	
}
