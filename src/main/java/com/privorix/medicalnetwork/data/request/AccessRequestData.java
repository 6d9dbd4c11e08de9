/*
 * Holds one UserConditionBean as the request payload, implementing GenericRequestData's getBean
 * and setBean over a single field that Gson writes and reads under the JSON key "ecBean".
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.UserConditionBean;
import com.google.gson.annotations.SerializedName;

public class AccessRequestData extends GenericRequestData<UserConditionBean> {
	@SerializedName("ecBean")
	private UserConditionBean bean;

	@Override
	public UserConditionBean getBean() {

		return bean;
	}

	@Override
	public void setBean(UserConditionBean bean) {

		this.bean = bean;
	}

}
