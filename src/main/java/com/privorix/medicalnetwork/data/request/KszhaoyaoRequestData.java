/*
 * Holds a DDX2501M02ConditionBean as the payload of this GenericRequestData subclass; the getter
 * and setter use one field, which Gson maps to the JSON key "ecBean".
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX2501M02ConditionBean;
import com.google.gson.annotations.SerializedName;

public class KszhaoyaoRequestData extends GenericRequestData<DDX2501M02ConditionBean> {
	@SerializedName("ecBean")
	private DDX2501M02ConditionBean bean;

	@Override
	public DDX2501M02ConditionBean getBean() {

		return bean;
	}

	@Override
	public void setBean(DDX2501M02ConditionBean bean) {

		this.bean = bean;
	}

}
