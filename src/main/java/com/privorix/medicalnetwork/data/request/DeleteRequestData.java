/*
 * Carries a DDX1004M01E1ConditionBean as the payload of this GenericRequestData subclass, stored
 * in one field that Gson writes and reads under the JSON key "e1Bean" instead of "ecBean".
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1004M01E1ConditionBean;
import com.google.gson.annotations.SerializedName;

public class DeleteRequestData extends GenericRequestData<DDX1004M01E1ConditionBean> {
	@SerializedName("e1Bean")
	private DDX1004M01E1ConditionBean bean;

	@Override
	public DDX1004M01E1ConditionBean getBean() {

		return bean;
	}

	@Override
	public void setBean(DDX1004M01E1ConditionBean bean) {

		this.bean = bean;
	}
}
