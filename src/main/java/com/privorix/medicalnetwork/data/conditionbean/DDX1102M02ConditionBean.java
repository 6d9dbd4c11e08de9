/*
 * Holds a doctor's booking setup for one booking type: the price per minute and the shortest
 * booking length in minutes. Members are plain getters and setters.
 */
package com.privorix.medicalnetwork.data.conditionbean;

/**
 * 预约初始化：每分钟价格和最低预约时长（分钟）
 */
public class DDX1102M02ConditionBean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = 1L;

	private String doctorId;
	/**
	 * The booking type is free text here; the bean does not check it against any list of codes.
	 */
	private String type;
	private Double price;
	/**
	 * Despite its name, this holds the minimum length in minutes, not a start time. With price 2.0
	 * and startTime 15.0, the shortest booking is 15 minutes and costs 30.0. The bean does no such
	 * calculation.
	 */
	private Double startTime;

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public Double getStartTime() {
		return startTime;
	}

	public void setStartTime(Double startTime) {
		this.startTime = startTime;
	}

}
