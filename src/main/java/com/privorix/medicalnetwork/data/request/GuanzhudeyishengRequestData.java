/*
 * Holds one DDX1301D01ConditionBean as the payload of this GenericRequestData subclass; the getter
 * and setter work on a single field that Gson writes and reads as "ecBean".
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1301D01ConditionBean;
import com.google.gson.annotations.SerializedName;

public class GuanzhudeyishengRequestData extends GenericRequestData<DDX1301D01ConditionBean> {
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
