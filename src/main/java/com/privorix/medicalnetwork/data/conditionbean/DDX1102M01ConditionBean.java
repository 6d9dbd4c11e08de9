/*
 * Carries only the doctor id whose available booking times are asked for.
 */
package com.privorix.medicalnetwork.data.conditionbean;

/**
 * 预约时间查询
 */
public class DDX1102M01ConditionBean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = 1L;

	private String doctorId;

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

}
