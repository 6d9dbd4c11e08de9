/*
 * Holds a single DDX1001D01ConditionBean for GenericRequestData, exposed through the overridden
 * getter and setter, and stored in one field that Gson names "ecBean" in JSON.
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1001D01ConditionBean;
import com.google.gson.annotations.SerializedName;

public class CancelRequestData extends GenericRequestData<DDX1001D01ConditionBean> {
	@SerializedName("ecBean")
	private DDX1001D01ConditionBean bean;

	@Override
	public DDX1001D01ConditionBean getBean() {

		return bean;
	}

	@Override
	public void setBean(DDX1001D01ConditionBean bean) {

		this.bean = bean;
	}
}
