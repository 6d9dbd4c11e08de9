/*
 * Carries a DDX2601M01ConditionBean payload through GenericRequestData's getBean and setBean
 * overrides, stored in one field that Gson writes and reads under the JSON key "ecBean".
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX2601M01ConditionBean;
import com.google.gson.annotations.SerializedName;

public class AdviceRequestData extends GenericRequestData<DDX2601M01ConditionBean> {
	@SerializedName("ecBean")
	private DDX2601M01ConditionBean bean;

	@Override
	public DDX2601M01ConditionBean getBean() {

		return bean;
	}

	@Override
	public void setBean(DDX2601M01ConditionBean bean) {

		this.bean = bean;
	}

}
