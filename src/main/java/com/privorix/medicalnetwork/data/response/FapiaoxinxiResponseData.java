/*
 * Response payload with one DDX1006M01ConditionBean under "ecBean" and a list of the same type,
 * both parsed by Gson.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1006M01ConditionBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 发票信息
* 
*/
public class FapiaoxinxiResponseData extends GenericResponseData<DDX1006M01ConditionBean> {

	@SerializedName("ecBean")
	private DDX1006M01ConditionBean bean;
	
	/**
	 * The list reads the JSON key "listApp" while its field and accessors say beanList, so the
	 * server payload must use "listApp".
	 */
	@SerializedName("listApp")
	private List<DDX1006M01ConditionBean> beanList;

	public List<DDX1006M01ConditionBean> getBeanList() {
		return beanList;
	}

	public void setBeanList(List<DDX1006M01ConditionBean> beanList) {
		this.beanList = beanList;
	}

	@Override
	public DDX1006M01ConditionBean getBean() {
		return bean;
	}

	@Override
	public void setBean(DDX1006M01ConditionBean bean) {
		this.bean=bean;
	}

}
