/*
 * Holds the bean decoded from the "doctorBean" key and listApp, a list of the same
 * DDX1201M01ConditionBean type. listApp has no explicit JSON name, so under Gson's default naming
 * it is read from the "listApp" key.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1201M01ConditionBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ZxysResponseDate extends
		GenericResponseData<DDX1201M01ConditionBean> {
	@SerializedName("doctorBean")
	private DDX1201M01ConditionBean bean;
	
	private List<DDX1201M01ConditionBean> listApp;

	public List<DDX1201M01ConditionBean> getListApp() {
		return listApp;
	}

	public void setListApp(List<DDX1201M01ConditionBean> listApp) {
		this.listApp = listApp;
	}

	@Override
	public DDX1201M01ConditionBean getBean() {
		return bean;
	}

	@Override
	public void setBean(DDX1201M01ConditionBean bean) {
		this.bean = bean;
	}

}
