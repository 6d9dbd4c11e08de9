/*
 * Response payload with one DDX1002M01ConditionBean under "ecBean" and a list of the same type
 * under "beanList"; Gson fills each field on its own, and getBean/setBean cover only the single
 * bean.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1002M01ConditionBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DDX1002M01ResponseData extends GenericResponseData<DDX1002M01ConditionBean> {

	@SerializedName("ecBean")
	private DDX1002M01ConditionBean bean;
	
	/**
	 * Null when the JSON omits "beanList"; the getter hands back the list itself, not a copy.
	 */
	@SerializedName("beanList")
	private List<DDX1002M01ConditionBean> beanList;

	@Override
	public DDX1002M01ConditionBean getBean() {
		return bean;
	}

	@Override
	public void setBean(DDX1002M01ConditionBean ecBean) {
        this.bean=ecBean;		
	}

	public List<DDX1002M01ConditionBean> getBeanList() {
		return beanList;
	}

	public void setBeanList(List<DDX1002M01ConditionBean> beanList) {
		this.beanList = beanList;
	}


}
