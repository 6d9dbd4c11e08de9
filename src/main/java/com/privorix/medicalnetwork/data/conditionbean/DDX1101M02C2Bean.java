/*
 * Pairs a VIP doctor's id with the list of user comments about that doctor. It has the same shape
 * as DDX1101M02A7Bean.
 */
package com.privorix.medicalnetwork.data.conditionbean;

import java.util.List;

/**
 * VIP 医生的用户评价
 */
public class DDX1101M02C2Bean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = 1L;

	private String doctorId;
	/**
	 * Stored by reference; it may be null or empty when the doctor has no comments.
	 */
	private List<CommentBean> dataList;

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public List<CommentBean> getDataList() {
		return dataList;
	}

	public void setDataList(List<CommentBean> dataList) {
		this.dataList = dataList;
	}

}
