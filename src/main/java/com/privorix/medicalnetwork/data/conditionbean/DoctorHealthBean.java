/*
 * Holds one record as plain serializable fields with a getter and setter for each; nothing is
 * validated or derived, so every field stays null until its setter is called.
 */
package com.privorix.medicalnetwork.data.conditionbean;

import java.util.Date;
import java.io.Serializable;

/**
 * 咨询记录的一条
 */
public class DoctorHealthBean implements Serializable {

	/**
	 * Fixed at 1 so that serialized copies stay readable only as long as the field list stays
	 * compatible; it should be changed when fields change incompatibly.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String dept;
	private String lever;
	private String img;
	private String isVip;
	private String status;
	private String type;
	/**
	 * orderDate and orderTime are kept as strings exactly as given, while startTime and endTime
	 * are Date objects; nothing here keeps the two forms consistent.
	 */
	private String orderDate;
	private String orderTime;
	/**
	 * The Date is stored and returned by reference, so a caller that later mutates the Date it
	 * passed in also changes this bean.
	 */
	private Date startTime;
	private Date endTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDept() {
		return dept;
	}

	public void setDept(String dept) {
		this.dept = dept;
	}

	public String getLever() {
		return lever;
	}

	public void setLever(String lever) {
		this.lever = lever;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getIsVip() {
		return isVip;
	}

	public void setIsVip(String isVip) {
		this.isVip = isVip;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

}
