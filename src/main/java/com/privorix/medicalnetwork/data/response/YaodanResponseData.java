/*
 * Holds a Gson-decoded response: the bean under "e14Bean", a list of OrderHeadIfaceBean and a list
 * of OrderBean. Only the bean has an explicit JSON name; under Gson's default naming, the two
 * lists are read from keys equal to their field names.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1004M01E14ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.OrderBean;
import com.privorix.medicalnetwork.data.conditionbean.OrderHeadIfaceBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class YaodanResponseData extends
		GenericResponseData<DDX1004M01E14ConditionBean> {
	@SerializedName("e14Bean")
	private DDX1004M01E14ConditionBean bean;

	private List<OrderHeadIfaceBean> orderHeadList;
	/**
	 * Under default naming this list is read from the "oreder" key, so renaming the field changes
	 * the JSON it accepts.
	 */
	private List<OrderBean> oreder;

	public List<OrderBean> getOreder() {
		return oreder;
	}

	public void setOreder(List<OrderBean> oreder) {
		this.oreder = oreder;
	}

	public List<OrderHeadIfaceBean> getOrderHeadList() {
		return orderHeadList;
	}

	public void setOrderHeadList(List<OrderHeadIfaceBean> orderHeadList) {
		this.orderHeadList = orderHeadList;
	}

	@Override
	public DDX1004M01E14ConditionBean getBean() {
		return bean;
	}

	@Override
	public void setBean(DDX1004M01E14ConditionBean bean) {
		this.bean = bean;
	}

}
