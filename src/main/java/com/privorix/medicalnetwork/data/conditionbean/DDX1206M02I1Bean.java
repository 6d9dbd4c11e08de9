/*
 * Holds the full detail of one consultation order. It includes the doctor's profile fields (the
 * same set as DDX1101M02A6Bean, without doctorId), the order's status, amounts and times, and the
 * advice text and phone. It also has two lists: the consultation segments and the drugs attached
 * to the order. Every scalar is a String, including amounts, dates and lengths, so nothing here
 * does arithmetic or parsing. The lists are kept by reference and may be null or empty.
 */
package com.privorix.medicalnetwork.data.conditionbean;

import java.util.List;

/**
 * 咨询订单详情
 */
public class DDX1206M02I1Bean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = 1L;

	/**
	 * The id of this consultation record, kept apart from cmUserId, which is the doctor's
	 * messaging account.
	 */
	private String commId;
	private String cmUserId;
	private String name;
	private String dept;
	/**
	 * Named lever, as in DDX1101M02A6Bean and DoctorBean; keep that name when mapping.
	 */
	private String lever;
	private String hospital;
	private String spec;
	private String interCount;
	private String score;
	/**
	 * Status is free text; no allowed values are checked here.
	 */
	private String status;
	private String img;
	/**
	 * A phone number of the person who consulted; it is stored in plain text and passed on as is.
	 */
	private String personPhone;
	private String advice;
	/**
	 * amt and orderAmt are two separate amounts, both text, and neither is derived from the other
	 * or from commonList.
	 */
	private String amt;
	private String orderAmt;
	/**
	 * Dates, times and lengths in this group are text in whatever format the filler supplied, so
	 * comparing them needs parsing.
	 */
	private String orderDate;
	private String orderTime;
	private String orderTimeLength;
	private String consuTime;
	/**
	 * Not computed from commonList here, although each segment there has its own start and end.
	 */
	private String allTimeLength;
	/**
	 * Each entry is one consultation segment with its own amount and start and end dates; nothing
	 * in this bean sums them.
	 */
	private List<DDX1206M02I1CommonBean> commonList;
	/**
	 * The drugs attached to this order; the list may be null or empty.
	 */
	private List<DrugBean> dataList;

	public String getCommId() {
		return commId;
	}

	public void setCommId(String commId) {
		this.commId = commId;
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

	public String getPersonPhone() {
		return personPhone;
	}

	public void setPersonPhone(String personPhone) {
		this.personPhone = personPhone;
	}

	public String getAdvice() {
		return advice;
	}

	public void setAdvice(String advice) {
		this.advice = advice;
	}

	public String getAmt() {
		return amt;
	}

	public void setAmt(String amt) {
		this.amt = amt;
	}

	public String getOrderAmt() {
		return orderAmt;
	}

	public void setOrderAmt(String orderAmt) {
		this.orderAmt = orderAmt;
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

	public String getOrderTimeLength() {
		return orderTimeLength;
	}

	public void setOrderTimeLength(String orderTimeLength) {
		this.orderTimeLength = orderTimeLength;
	}

	public String getConsuTime() {
		return consuTime;
	}

	public void setConsuTime(String consuTime) {
		this.consuTime = consuTime;
	}

	public String getAllTimeLength() {
		return allTimeLength;
	}

	public void setAllTimeLength(String allTimeLength) {
		this.allTimeLength = allTimeLength;
	}

	public List<DDX1206M02I1CommonBean> getCommonList() {
		return commonList;
	}

	public void setCommonList(List<DDX1206M02I1CommonBean> commonList) {
		this.commonList = commonList;
	}

	public List<DrugBean> getDataList() {
		return dataList;
	}

	public void setDataList(List<DrugBean> dataList) {
		this.dataList = dataList;
	}

}
