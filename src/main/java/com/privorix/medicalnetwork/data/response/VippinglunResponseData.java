/*
 * Holds a Gson-decoded response: the bean under the "c2Bean" key and a list of CommentBean from
 * "dataList". getBean and setBean override the base class accessors, so generic response handling
 * reaches the same bean field.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.CommentBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M02C2Bean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VippinglunResponseData extends
		GenericResponseData<DDX1101M02C2Bean> {
	@SerializedName("c2Bean")
	private DDX1101M02C2Bean bean;
	@SerializedName("dataList")
	private List<CommentBean> dataList;

	public List<CommentBean> getDataList() {
		return dataList;
	}

	public void setDataList(List<CommentBean> dataList) {
		this.dataList = dataList;
	}

	@Override
	public DDX1101M02C2Bean getBean() {
		return bean;
	}

	@Override
	public void setBean(DDX1101M02C2Bean bean) {
		this.bean = bean;
	}

}
