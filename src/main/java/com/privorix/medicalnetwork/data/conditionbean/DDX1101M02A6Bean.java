/*
 * Holds the detail shown for one doctor: identity, messaging account, department, title, hospital,
 * specialty, introduction, consultation count, score and whether the user follows the doctor.
 * Every member is a String with a plain getter and setter.
 */
package com.privorix.medicalnetwork.data.conditionbean;

/**
 * 医生详情
 */
public class DDX1101M02A6Bean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = 1L;

	/**
	 * doctorId and cmUserId are separate ids, and code that opens a chat uses cmUserId, not
	 * doctorId.
	 */
	private String doctorId;
	// 消息账号
	private String cmUserId;
	private String name;
	private String dept;
	// 职称
	private String lever;
	private String hospital;
	// 擅长
	private String spec;
	private String intro;
	// 问诊次数
	private String interCount;
	/**
	 * Text, like interCount, with no numeric range checked here.
	 */
	private String score;
	// 1 已关注
	private String isCollect;

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public String getCmUserId() {
		return cmUserId;
	}

	public void setCmUserId(String cmUserId) {
		this.cmUserId = cmUserId;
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

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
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

	public String getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}

}
