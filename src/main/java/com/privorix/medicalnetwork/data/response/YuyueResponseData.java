/*
 * Wraps one DDX1102M02ConditionBean that Gson reads from the "ecBean" key, and exposes it through
 * the overridden getBean and setBean. VipzixunInitResponseData declares the same type and key.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1102M02ConditionBean;
import com.google.gson.annotations.SerializedName;

public class YuyueResponseData extends
		GenericResponseData<DDX1102M02ConditionBean> {
@SerializedName("ecBean")
private DDX1102M02ConditionBean bean;
	@Override
	public DDX1102M02ConditionBean getBean() {
		return bean;
	}

	@Override
	public void setBean(DDX1102M02ConditionBean bean) {
		this.bean = bean;
	}

}
