/*
 * Response payload with one DDX2101M01C7Bean under "c7Bean" and a list of DoctorBean under
 * "docList", each filled by Gson independently.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX2101M01C7Bean;
import com.privorix.medicalnetwork.data.conditionbean.DoctorBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 附近药店
 */
public class FujinyaodianzsResponseData extends GenericResponseData<DDX2101M01C7Bean> {

	@SerializedName("c7Bean")
	private DDX2101M01C7Bean bean;
	
	/**
	 * Null when "docList" is absent; the getter returns the list itself, so changes made by
	 * callers persist on this response.
	 */
	@SerializedName("docList")
	private List<DoctorBean> docList;

	public List<DoctorBean> getDocList() {
		return docList;
	}

	public void setDocList(List<DoctorBean> docList) {
		this.docList = docList;
	}

	@Override
	public DDX2101M01C7Bean getBean() {
		return bean;
	}
	
	@Override
	public void setBean(DDX2101M01C7Bean bean) {
		this.bean=bean;
	}

}
