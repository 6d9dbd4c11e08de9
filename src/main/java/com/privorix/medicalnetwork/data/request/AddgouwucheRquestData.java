/*
 * Holds one DDX1002D01ConditionBean as this request's payload; getBean and setBean override
 * GenericRequestData over a single field that Gson maps to the JSON key "ecBean".
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1002D01ConditionBean;
import com.google.gson.annotations.SerializedName;

public class AddgouwucheRquestData extends GenericRequestData<DDX1002D01ConditionBean> {
	@SerializedName("ecBean")
	private DDX1002D01ConditionBean bean;

	@Override
	public DDX1002D01ConditionBean getBean() {

		return bean;
	}

	@Override
	public void setBean(DDX1002D01ConditionBean bean) {

		this.bean = bean;
	}
}
