/*
 * Response payload holding one DDX1003M03ConditionBean parsed by Gson from the JSON key "ecBean".
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1003M03ConditionBean;
import com.google.gson.annotations.SerializedName;

public class DDX1003M03ResponseData extends GenericResponseData<DDX1003M03ConditionBean> {

	@SerializedName("ecBean")
	private DDX1003M03ConditionBean bean;
	
	/**
	 * Returns whatever Gson or the last setBean call stored, which may be null.
	 */
	@Override
	public DDX1003M03ConditionBean getBean() {
		return bean;
	}

	@Override
	public void setBean(DDX1003M03ConditionBean ecBean) {
		this.bean=ecBean;		
	}

}
