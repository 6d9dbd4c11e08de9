/*
 * Response payload holding one DDX1004M01E1ConditionBean parsed by Gson from the JSON key
 * "e1Bean".
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1004M01E1ConditionBean;
import com.google.gson.annotations.SerializedName;

public class DeleteResponseData extends GenericResponseData<DDX1004M01E1ConditionBean> {

	/**
	 * The key is "e1Bean" rather than "ecBean", so a JSON body keyed "ecBean" leaves this null.
	 */
	@SerializedName("e1Bean")
	private DDX1004M01E1ConditionBean bean;
	
	@Override
	public DDX1004M01E1ConditionBean getBean() {
		return bean;
	}

	@Override
	public void setBean(DDX1004M01E1ConditionBean bean) {
       this.bean=bean;		
	}

}
