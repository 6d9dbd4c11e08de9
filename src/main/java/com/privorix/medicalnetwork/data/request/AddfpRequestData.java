/*
 * Wraps a single DDX1006M01ConditionBean for GenericRequestData; the getter and setter share one
 * field, which Gson serializes under the JSON key "ecBean" rather than its Java name.
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1006M01ConditionBean;
import com.google.gson.annotations.SerializedName;

public class AddfpRequestData extends GenericRequestData<DDX1006M01ConditionBean> {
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
