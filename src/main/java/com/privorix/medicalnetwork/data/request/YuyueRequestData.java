/*
 * Request payload wrapping one DDX1102M02ConditionBean, serialized by Gson under the key "ecBean"
 * and reached through the superclass's typed accessors.
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1102M02ConditionBean;
import com.google.gson.annotations.SerializedName;

public class YuyueRequestData extends GenericRequestData<DDX1102M02ConditionBean> {

	@SerializedName("ecBean")
	private DDX1102M02ConditionBean bean;
	
	/**
	 * Returns the stored reference itself, so edits made to it after setBean still show in the
	 * next serialization.
	 */
	@Override
	public DDX1102M02ConditionBean getBean() {
		return bean;
	}
	@Override
	public void setBean(DDX1102M02ConditionBean bean) {
		this.bean=bean;
	}

}
