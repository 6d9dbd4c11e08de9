/*
 * Response payload carrying a single DDX0402D01ConditionBean under "ecBean" plus a list of
 * DDX0402M01ConditionBean under "beanList"; the two use different bean types, and only the single
 * bean goes through the generic getBean/setBean.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX0402D01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX0402M01ConditionBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DDX0402M01ResponseData extends GenericResponseData<DDX0402D01ConditionBean> {

	@SerializedName("ecBean")
	private DDX0402D01ConditionBean bean;
	
	/**
	 * Left null, not empty, when "beanList" is absent from the JSON, so check for null before
	 * iterating.
	 */
	@SerializedName("beanList")
	private List<DDX0402M01ConditionBean> beanList;

	@Override
	public DDX0402D01ConditionBean getBean() {
		return bean;
	}

	@Override
	public void setBean(DDX0402D01ConditionBean ecBean) {
        this.bean=ecBean;		
	}

	/**
	 * Returns the list Gson built rather than a copy, so changes to it alter this response.
	 */
	public List<DDX0402M01ConditionBean> getBeanList() {
		return beanList;
	}

	public void setBeanList(List<DDX0402M01ConditionBean> beanList) {
		this.beanList = beanList;
	}

}
