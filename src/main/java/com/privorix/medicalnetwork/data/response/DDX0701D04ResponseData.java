/*
 * Response payload with one DDX0701D04ConditionBean under "ecBean" and a list of the same type
 * under "listApp", both filled by Gson; the single bean is also reachable through the generic
 * getBean/setBean.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX0701D04ConditionBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DDX0701D04ResponseData extends GenericResponseData<DDX0701D04ConditionBean> {

	@SerializedName("ecBean")
	private DDX0701D04ConditionBean bean;
	
	/**
	 * Null when "listApp" is missing from the JSON; an empty JSON array gives an empty list
	 * instead.
	 */
	@SerializedName("listApp")
	private List<DDX0701D04ConditionBean> listApp;

	@Override
	public DDX0701D04ConditionBean getBean() {
		return bean;
	}

	@Override
	public void setBean(DDX0701D04ConditionBean ecBean) {
        this.bean=ecBean;		
	}

	public List<DDX0701D04ConditionBean> getListApp() {
		return listApp;
	}

	public void setListApp(List<DDX0701D04ConditionBean> listApp) {
		this.listApp = listApp;
	}


}
