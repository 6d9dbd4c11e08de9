/*
 * Describes one doctor in a doctor list. Unlike the other beans here, it implements Serializable
 * directly instead of extending CommonColumnsConditionBean. Every member is a String with a plain
 * getter and setter, including the distance, counts and flags.
 */
package com.privorix.medicalnetwork.data.conditionbean;

import java.io.Serializable;

/**
 * 医生列表的一位医生
 */
public class DoctorBean implements Serializable {

	/**
	 * Because the class implements Serializable, this fixed id lets serialized copies still be
	 * read after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String dept;
	/**
	 * Named lever, as in DDX1101M02A6Bean; DDX1201M01ConditionBean calls the same thing title.
	 */
	private String lever;
	private String hospital;
	private String spec;
	/**
	 * Text, so it must be parsed before numeric sorting; as text, "9" sorts after "10".
	 */
	private String interCount;
	private String score;
	/**
	 * Distance is kept as text with no unit fixed here.
	 */
	private String distance;
	// 在线状态
	private String status;
	private String img;
	// "Y" 公开
	private String ifOpen;
	// "1" VIP
	private String isVip;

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

	public String getHospital() {
		return hospital;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public String getSpec() {
		return spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public String getInterCount() {
		return interCount;
	}

	public void setInterCount(String interCount) {
		this.interCount = interCount;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getIfOpen() {
		return ifOpen;
	}

	public void setIfOpen(String ifOpen) {
		this.ifOpen = ifOpen;
	}

	public String getIsVip() {
		return isVip;
	}

	public void setIsVip(String isVip) {
		this.isVip = isVip;
	}

}
