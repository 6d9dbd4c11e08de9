/*
 * Pairs the bean from the "i21Bean" key with a list of DoctorBean. getBean and setBean override
 * the base class accessors on the bean field.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX0401M0102I21Bean;
import com.privorix.medicalnetwork.data.conditionbean.DoctorBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class YinsiResponseData extends
		GenericResponseData<DDX0401M0102I21Bean> {
	@SerializedName("i21Bean")
	private DDX0401M0102I21Bean bean;
	/**
	 * The field is named doList but maps to the JSON key "docList", so the accessors keep the
	 * doList spelling while the JSON uses docList.
	 */
	@SerializedName("docList")
	private List<DoctorBean> doList;

	public List<DoctorBean> getDoList() {
		return doList;
	}

	public void setDoList(List<DoctorBean> doList) {
		this.doList = doList;
	}

	@Override
	public DDX0401M0102I21Bean getBean() {
		return bean;
	}

	@Override
	public void setBean(DDX0401M0102I21Bean bean) {
		this.bean = bean;
	}

}
