/*
 * Response payload that Gson fills from the JSON key "ecBean" into one UserConditionBean, exposed
 * through the superclass's typed getBean/setBean.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.UserConditionBean;
import com.google.gson.annotations.SerializedName;

public class AccessResponseData extends GenericResponseData<UserConditionBean> {
    
	/**
	 * Gson populates this field by reflection, not through setBean, so logic added to setBean
	 * would not run during parsing.
	 */
	@SerializedName("ecBean")
	private UserConditionBean bean;

	@Override
	public UserConditionBean getBean() {
		return bean;
	}

	@Override
	public void setBean(UserConditionBean ecBean) {
         bean=ecBean;		
	}

	 
 
    
}
