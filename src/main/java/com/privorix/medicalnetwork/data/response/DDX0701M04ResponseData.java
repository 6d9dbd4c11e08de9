/*
 * Response payload combining one DDX0701M04ConditionBean under "ecBean", a list of the same type
 * under "listApp", and a DDX0601D01ConditionBean under "personBean". Gson fills all three fields
 * independently, so any of them may be null when its key is absent; only the "ecBean" value is
 * exposed through the generic getBean/setBean.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX0601D01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX0701M04ConditionBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DDX0701M04ResponseData extends GenericResponseData<DDX0701M04ConditionBean> {

	@SerializedName("ecBean")
	private DDX0701M04ConditionBean bean;
	
	@SerializedName("listApp")
	private List<DDX0701M04ConditionBean> listApp;
	
	/**
	 * Typed apart from the generic parameter, so it is reachable only through getPersonBean, not
	 * through the generic accessors.
	 */
	@SerializedName("personBean")
	private DDX0601D01ConditionBean personBean;
	
	public DDX0601D01ConditionBean getPersonBean() {
		return personBean;
	}

	public void setPersonBean(DDX0601D01ConditionBean personBean) {
		this.personBean = personBean;
	}

	@Override
	public DDX0701M04ConditionBean getBean() {
		return bean;
	}

	@Override
	public void setBean(DDX0701M04ConditionBean ecBean) {
        this.bean=ecBean;		
	}

	public List<DDX0701M04ConditionBean> getListApp() {
		return listApp;
	}

	public void setListApp(List<DDX0701M04ConditionBean> listApp) {
		this.listApp = listApp;
	}


}
