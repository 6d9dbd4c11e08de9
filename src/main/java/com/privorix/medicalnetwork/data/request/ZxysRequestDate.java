/*
 * Request payload wrapping one DDX1201M01ConditionBean, serialized by Gson under the key
 * "doctorBean".
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1201M01ConditionBean;
import com.google.gson.annotations.SerializedName;

public class ZxysRequestDate extends GenericRequestData<DDX1201M01ConditionBean> {

	@SerializedName("doctorBean")
	private DDX1201M01ConditionBean bean;
	
	@Override
	public DDX1201M01ConditionBean getBean() {
		return bean;
	}
	/**
	 * Stores the given reference as is; null is accepted and simply leaves the bean unset.
	 */
	@Override
	public void setBean(DDX1201M01ConditionBean bean) {
		this.bean=bean;
	}

	

}
