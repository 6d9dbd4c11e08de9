/*
 * Carries a single DDX1006M01ConditionBean through GenericRequestData's getBean and setBean, kept
 * in one field that Gson writes and reads under the JSON key "ecBean".
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1006M01ConditionBean;
import com.google.gson.annotations.SerializedName;

public class FapiaoxinxiRequestData extends GenericRequestData<DDX1006M01ConditionBean> {
	@SerializedName("ecBean")
	private DDX1006M01ConditionBean bean;

	@Override
	public DDX1006M01ConditionBean getBean() {

		return bean;
	}

	@Override
	public void setBean(DDX1006M01ConditionBean bean) {

		this.bean = bean;
	}

}
