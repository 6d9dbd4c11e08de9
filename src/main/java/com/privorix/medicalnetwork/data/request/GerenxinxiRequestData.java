/*
 * Holds a DDX0601D01ConditionBean for GenericRequestData; the overridden getter and setter use one
 * field, which Gson maps to the JSON key "ecBean" instead of its Java name.
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX0601D01ConditionBean;
import com.google.gson.annotations.SerializedName;

public class GerenxinxiRequestData extends GenericRequestData<DDX0601D01ConditionBean> {
	@SerializedName("ecBean")
	private DDX0601D01ConditionBean bean;

	@Override
	public DDX0601D01ConditionBean getBean() {

		return bean;
	}

	@Override
	public void setBean(DDX0601D01ConditionBean bean) {

		this.bean = bean;
	}

}
