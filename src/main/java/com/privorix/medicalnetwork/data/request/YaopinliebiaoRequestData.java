/*
 * Request payload wrapping one DDX1101M01ConditionBean for Gson serialization, reachable through
 * the superclass's typed getBean/setBean.
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M01ConditionBean;
import com.google.gson.annotations.SerializedName;

public class YaopinliebiaoRequestData extends GenericRequestData<DDX1101M01ConditionBean> {

	/**
	 * Emitted as JSON key "drugBean"; renaming the Java field is harmless, but changing this
	 * string changes the wire format.
	 */
	@SerializedName("drugBean")
	private DDX1101M01ConditionBean bean;
	
	@Override
	public DDX1101M01ConditionBean getBean() {
		return bean;
	}
	@Override
	public void setBean(DDX1101M01ConditionBean bean) {
		this.bean=bean;
	}

	

}
