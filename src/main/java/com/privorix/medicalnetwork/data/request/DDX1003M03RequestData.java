/*
 * Wraps a single DDX1003M03ConditionBean for GenericRequestData; the getter and setter share one
 * field, which Gson serializes under the JSON key "ecBean".
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1003M03ConditionBean;
import com.google.gson.annotations.SerializedName;

public class DDX1003M03RequestData extends GenericRequestData<DDX1003M03ConditionBean> {
	@SerializedName("ecBean")
	private DDX1003M03ConditionBean bean;

	@Override
	public DDX1003M03ConditionBean getBean() {

		return bean;
	}

	@Override
	public void setBean(DDX1003M03ConditionBean bean) {

		this.bean = bean;
	}

}
