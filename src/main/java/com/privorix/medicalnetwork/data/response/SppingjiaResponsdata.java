package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.CommentBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M01A24Bean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 商品评价的响应：Gson reads "a24Bean" (the same key as SppingjiaRequestData) into the bean and
 * "dataList" into the comment list. A missing key leaves its field null.
 */
public class SppingjiaResponsdata extends GenericResponseData<DDX1101M01A24Bean> {

	/**
	 * getBean and setBean below are overridden to use this field, so callers get the bean read
	 * from "a24Bean".
	 */
	@SerializedName("a24Bean")
	private DDX1101M01A24Bean bean;

	@SerializedName("dataList")
	private List<CommentBean> dataList;

	public List<CommentBean> getDataList() {
		return dataList;
	}

	public void setDataList(List<CommentBean> dataList) {
		this.dataList = dataList;
	}

	@Override
	public DDX1101M01A24Bean getBean() {
		return bean;
	}

	@Override
	public void setBean(DDX1101M01A24Bean bean) {
		this.bean = bean;
	}

}
