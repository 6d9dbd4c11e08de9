/*
 * Holds a Gson-decoded response: the bean under "i20Bean" and two lists of DoctorBean, an ordinary
 * one from "dataList" and one from "dataVipList". The two lists are independent fields, so a
 * caller that wants both must read each one. getBean and setBean override the base class accessors
 * on the same bean field.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1206M02I20Bean;
import com.privorix.medicalnetwork.data.conditionbean.DoctorHealthBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TuwenResponseData extends GenericResponseData<DDX1206M02I20Bean> {
	@SerializedName("i20Bean")
	private DDX1206M02I20Bean bean;
	@SerializedName("dataList")
	private List<DoctorHealthBean> dataList;
	@SerializedName("dataVipList")
	private List<DoctorHealthBean> dataVipList;

	public List<DoctorHealthBean> getDataVipList() {
		return dataVipList;
	}

	public void setDataVipList(List<DoctorHealthBean> dataVipList) {
		this.dataVipList = dataVipList;
	}

	public List<DoctorHealthBean> getDataList() {
		return dataList;
	}

	public void setDataList(List<DoctorHealthBean> dataList) {
		this.dataList = dataList;
	}

	@Override
	public DDX1206M02I20Bean getBean() {
		return bean;
	}

	@Override
	public void setBean(DDX1206M02I20Bean bean) {
		this.bean = bean;
	}

}
