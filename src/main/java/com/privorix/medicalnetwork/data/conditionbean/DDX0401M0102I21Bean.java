/*
 * Bean for a per-doctor visibility setting. doctorId and ifOpen hold one doctor's setting, and
 * docList carries DoctorBean entries alongside them.
 */
package com.privorix.medicalnetwork.data.conditionbean;

import java.util.List;

/**
 * 隐私设置：对某位医生是否公开（"Y"/"N"）
 */
public class DDX0401M0102I21Bean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = 1L;

	private String doctorId;
	private String ifOpen;
	private List<DoctorBean> docList;

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public String getIfOpen() {
		return ifOpen;
	}

	public void setIfOpen(String ifOpen) {
		this.ifOpen = ifOpen;
	}

	public List<DoctorBean> getDocList() {
		return docList;
	}

	public void setDocList(List<DoctorBean> docList) {
		this.docList = docList;
	}

}
