/*
 * Bundles a person id with a plain and a VIP list of DoctorHealthBean, added to the columns
 * inherited from CommonColumnsConditionBean.
 */
package com.privorix.medicalnetwork.data.conditionbean;

import java.util.List;

public class DDX1206M02I3Bean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = 4082589302055820598L;
	
	private String personId;
	private List<DoctorHealthBean> dataList;
	/**
	 * Both lists are null until set and are held by reference, so adding to a returned list
	 * changes the bean itself.
	 */
	private List<DoctorHealthBean> dataVipList;
	public String getPersonId() {
		return personId;
	}
	
	public void setPersonId(String personId) {
		this.personId = personId;
	}
	
	public List<DoctorHealthBean> getDataList() {
		return dataList;
	}
	
	public void setDataList(List<DoctorHealthBean> dataList) {
		this.dataList = dataList;
	}
	
	public List<DoctorHealthBean> getDataVipList() {
		return dataVipList;
	}
	
	public void setDataVipList(List<DoctorHealthBean> dataVipList) {
		this.dataVipList = dataVipList;
	}

}
