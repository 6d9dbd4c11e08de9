/*
 * Response payload holding one DDX1001D01ConditionBean that Gson parses from the key "ecBean",
 * reachable through the typed getBean/setBean.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1001D01ConditionBean;
import com.google.gson.annotations.SerializedName;

public class CancelResponseData extends GenericResponseData<DDX1001D01ConditionBean> {
	
	/**
	 * A missing or null "ecBean" in the JSON leaves this null, so callers of getBean must handle
	 * null.
	 */
	@SerializedName("ecBean")
	private DDX1001D01ConditionBean bean;

	@Override
	public DDX1001D01ConditionBean getBean() {
		return bean;
	}

	@Override
	public void setBean(DDX1001D01ConditionBean bean) {
       this.bean=bean;		
	}

}
