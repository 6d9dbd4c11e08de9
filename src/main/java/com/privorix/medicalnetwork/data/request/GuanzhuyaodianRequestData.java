/*
 * Carries a DDX1301D01ConditionBean through GenericRequestData's overridden getBean and setBean,
 * kept in one field that Gson maps to the JSON key "ecBean" instead of its Java name.
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1301D01ConditionBean;
import com.google.gson.annotations.SerializedName;

public class GuanzhuyaodianRequestData extends GenericRequestData<DDX1301D01ConditionBean> {
	@SerializedName("ecBean")
	private DDX1301D01ConditionBean bean;

	@Override
	public DDX1301D01ConditionBean getBean() {

		return bean;
	}

	@Override
	public void setBean(DDX1301D01ConditionBean bean) {

		this.bean = bean;
	}

}
