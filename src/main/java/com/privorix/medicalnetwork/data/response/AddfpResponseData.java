/*
 * Response type binding GenericResponseData to DDX1006M01ConditionBean, with a field Gson fills
 * from the JSON key "ecBean".
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1006M01ConditionBean;
import com.google.gson.annotations.SerializedName;

public class AddfpResponseData extends GenericResponseData<DDX1006M01ConditionBean> {

	/**
	 * The same bean type and key are used by FapiaoxinxiResponseData.
	 */
	@SerializedName("ecBean")
	private DDX1006M01ConditionBean bean;
	
	@Override
	public DDX1006M01ConditionBean getBean() {
		return null;
	}
	
	@Override
	public void setBean(DDX1006M01ConditionBean bean) {
		
	}

}
