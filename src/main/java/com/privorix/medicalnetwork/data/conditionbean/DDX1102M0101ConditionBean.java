/*
 * Carries one scheduling record for a doctor: a date, a week value held as text, and a list of
 * TimeFlgConditionBean entries, on top of the columns inherited from CommonColumnsConditionBean.
 */
package com.privorix.medicalnetwork.data.conditionbean;

import java.util.Date;
import java.util.List;

/**
 * 医生排班
 */
public class DDX1102M0101ConditionBean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = -3217865253259924601L;

	private Date orderDate;
	private String weekNo;
	/**
	 * Stored and returned by reference and null until set, so callers must check for null, and
	 * edits made through the getter change this bean's list.
	 */
	private List<TimeFlgConditionBean> timeFlgList;

	public Date getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(Date orderDate) {
		this.orderDate = orderDate;
	}

	public String getWeekNo() {
		return weekNo;
	}

	public void setWeekNo(String weekNo) {
		this.weekNo = weekNo;
	}

	public List<TimeFlgConditionBean> getTimeFlgList() {
		return timeFlgList;
	}

	public void setTimeFlgList(List<TimeFlgConditionBean> timeFlgList) {
		this.timeFlgList = timeFlgList;
	}

}
