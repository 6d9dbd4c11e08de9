/*
 * Wraps one DDX2501M03ConditionBean as the request payload; getBean and setBean override
 * GenericRequestData and share a single field, which Gson serializes under the JSON key "ecBean".
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX2501M03ConditionBean;
import com.google.gson.annotations.SerializedName;

public class Buweizhaoyao1RequestData extends GenericRequestData<DDX2501M03ConditionBean> {
	@SerializedName("ecBean")
	private DDX2501M03ConditionBean bean;

	@Override
	public DDX2501M03ConditionBean getBean() {

		return bean;
	}

	@Override
	public void setBean(DDX2501M03ConditionBean bean) {

		this.bean = bean;
	}
}
