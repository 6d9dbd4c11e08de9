/*
 * Holds the bean that Gson reads from the "ecBean" key together with listApp, a list of the same
 * DDX1101M01ConditionBean type. listApp has no explicit JSON name, so under default naming it maps
 * to the "listApp" key.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M01ConditionBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class YaopinliebiaoResponseData extends
		GenericResponseData<DDX1101M01ConditionBean> {
	@SerializedName("ecBean")
	private DDX1101M01ConditionBean bean;
	private List<DDX1101M01ConditionBean> listApp;

	public List<DDX1101M01ConditionBean> getListApp() {
		return listApp;
	}

	public void setListApp(List<DDX1101M01ConditionBean> listApp) {
		this.listApp = listApp;
	}

	@Override
	public DDX1101M01ConditionBean getBean() {
		return bean;
	}

	@Override
	public void setBean(DDX1101M01ConditionBean bean) {
		this.bean = bean;
	}

}
