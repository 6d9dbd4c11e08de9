/*
 * Response payload with a DDX0601D01ConditionBean under the key "bean" and a
 * DDX0401M01ConditionBean in the field ecBean; only the former is exposed through the generic
 * getBean/setBean.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX0401M01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX0601D01ConditionBean;
import com.google.gson.annotations.SerializedName;

/**
 ** 个人信息
* 
*/
public class GerenxinxiReponseData extends GenericResponseData<DDX0601D01ConditionBean> {

	@SerializedName("bean")
	private DDX0601D01ConditionBean bean;
	
	/**
	 * No annotation, so under Gson's default naming it maps to the JSON key "ecBean", same as an
	 * explicit name would.
	 */
	private DDX0401M01ConditionBean ecBean;

	
	public DDX0401M01ConditionBean getEcBean() {
		return ecBean;
	}

	public void setEcBean(DDX0401M01ConditionBean ecBean) {
		this.ecBean = ecBean;
	}

	@Override
	public DDX0601D01ConditionBean getBean() {
		return bean;
	}

	@Override
	public void setBean(DDX0601D01ConditionBean bean) {
		this.bean=bean;
	}

	

}
