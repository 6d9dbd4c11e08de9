/*
 * Response payload holding one DDX2601M01ConditionBean parsed by Gson from the key "ecBean".
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX2601M01ConditionBean;
import com.google.gson.annotations.SerializedName;

public class AdviceResponseData extends GenericResponseData<DDX2601M01ConditionBean> {

	/**
	 * Filled reflectively during parsing; setBean serves code that builds or replaces the response
	 * afterwards.
	 */
	@SerializedName("ecBean")
	private DDX2601M01ConditionBean bean;

	@Override
	public DDX2601M01ConditionBean getBean() {
		return bean; 
	}

	@Override
	public void setBean(DDX2601M01ConditionBean bean) {
		this.bean=bean;
	}

	

}
