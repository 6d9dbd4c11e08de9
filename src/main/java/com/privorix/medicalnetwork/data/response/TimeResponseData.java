/*
 * Carries a list of DDX1102M0101ConditionBean, which Gson reads from the "beanList" key and
 * getList and setList expose.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1102M0101ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1102M01ConditionBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TimeResponseData extends GenericResponseData<DDX1102M01ConditionBean>{
	@SerializedName("beanList")
	private List<DDX1102M0101ConditionBean> mList;

	public List<DDX1102M0101ConditionBean> getList() {
		return mList;
	}

	public void setList(List<DDX1102M0101ConditionBean> list) {
		this.mList = list;
	}

	/**
	 * Always returns null, and setBean below ignores its argument, so no typed bean is held here
	 * and callers must read the list instead.
	 */
	@Override
	public DDX1102M01ConditionBean getBean() {
		return null;
	}

	@Override
	public void setBean(DDX1102M01ConditionBean bean) {
		
	}

}
