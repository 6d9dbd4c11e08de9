/*
 * Holds one booking with a doctor: its id, type and status, the amount, the booking date, the
 * chosen time slot id and the length. All members are plain getters and setters with no
 * calculation.
 */
package com.privorix.medicalnetwork.data.conditionbean;

import java.util.Date;

/**
 * 预约
 */
public class DDX1102M03ConditionBean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = 1L;

	private String id;
	private String doctorId;
	private String type;
	private String status;
	/**
	 * The amount is stored as given and is not derived from orderTimeLength and the price in
	 * DDX1102M02ConditionBean, so the filler keeps them consistent.
	 */
	private Double orderAmt;
	/**
	 * The setter keeps the caller's Date instance, so changing it afterwards changes the booking
	 * date.
	 */
	private Date orderDate;
	/**
	 * Refers to one of the times returned for DDX1102M01ConditionBean's doctor; the bean does not
	 * check that it exists.
	 */
	private String orderTimeId;
	/**
	 * The length is a Double and may be null; nothing here checks it against the minimum length.
	 */
	private Double orderTimeLength;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Double getOrderAmt() {
		return orderAmt;
	}

	public void setOrderAmt(Double orderAmt) {
		this.orderAmt = orderAmt;
	}

	public Date getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(Date orderDate) {
		this.orderDate = orderDate;
	}

	public String getOrderTimeId() {
		return orderTimeId;
	}

	public void setOrderTimeId(String orderTimeId) {
		this.orderTimeId = orderTimeId;
	}

	public Double getOrderTimeLength() {
		return orderTimeLength;
	}

	public void setOrderTimeLength(Double orderTimeLength) {
		this.orderTimeLength = orderTimeLength;
	}

}
