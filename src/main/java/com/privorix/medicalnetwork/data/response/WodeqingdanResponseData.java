/*
 * Holds a Gson-decoded response with three independent parts: the bean under "e14Bean", a list of
 * DDX1001M01ConditionBean under "beanList", and one OrderDetailConditionBean under "odcb". Any
 * part whose key is missing from the JSON stays null, because none of the fields has an initial
 * value.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1001D01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1001M01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.OrderDetailConditionBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WodeqingdanResponseData extends
		GenericResponseData<DDX1001D01ConditionBean> {
	/**
	 * YaodanResponseData also reads the "e14Bean" key, but there it decodes into a different bean
	 * type.
	 */
	@SerializedName("e14Bean")
	private DDX1001D01ConditionBean bean;
	@SerializedName("beanList")
	private List<DDX1001M01ConditionBean> beanList;
	@SerializedName("odcb")
	private OrderDetailConditionBean odcb;

	public OrderDetailConditionBean getOdcb() {
		return odcb;
	}

	public void setOdcb(OrderDetailConditionBean odcb) {
		this.odcb = odcb;
	}

	public List<DDX1001M01ConditionBean> getBeanList() {
		return beanList;
	}

	public void setBeanList(List<DDX1001M01ConditionBean> beanList) {
		this.beanList = beanList;
	}

	@Override
	public DDX1001D01ConditionBean getBean() {
		return bean;
	}

	@Override
	public void setBean(DDX1001D01ConditionBean bean) {
		this.bean = bean;
	}

}
