/*
 * Carries a single DDX0701D04ConditionBean through GenericRequestData's overridden getter and
 * setter, kept in one field that Gson writes and reads under the JSON key "ecBean".
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX0701D04ConditionBean;
import com.google.gson.annotations.SerializedName;

public class DDX0701M04RequestData extends GenericRequestData<DDX0701D04ConditionBean> {
	@SerializedName("ecBean")
	private DDX0701D04ConditionBean bean;

	@Override
	public DDX0701D04ConditionBean getBean() {

		return bean;
	}

	@Override
	public void setBean(DDX0701D04ConditionBean bean) {

		this.bean = bean;
	}
}
