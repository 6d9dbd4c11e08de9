/*
 * Request payload wrapping one DDX0401D0101ConditionBean under the JSON key "ecBean", with the
 * superclass's typed getBean/setBean backed by that single field.
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX0401D0101ConditionBean;
import com.google.gson.annotations.SerializedName;

public class ZhanghuyueRequestData extends GenericRequestData<DDX0401D0101ConditionBean> {

	/**
	 * "ecBean" is also the key used by several response classes; only the bean type differs.
	 */
	@SerializedName("ecBean")
	private DDX0401D0101ConditionBean bean;
	
	@Override
	public DDX0401D0101ConditionBean getBean() {
		return bean;
	}
	@Override
	public void setBean(DDX0401D0101ConditionBean bean) {
		this.bean=bean;
	}

	

}
