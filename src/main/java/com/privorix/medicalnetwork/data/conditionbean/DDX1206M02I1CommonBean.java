/*
 * Holds one segment of a consultation order: its amount and its start and end dates, all kept as
 * text with plain getters and setters.
 */
package com.privorix.medicalnetwork.data.conditionbean;

/**
 * 咨询订单中的一段咨询
 */
public class DDX1206M02I1CommonBean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Text, so totals across segments must parse each value.
	 */
	private String singleAmt;
	/**
	 * Start and end are stored separately, with no check that the end falls after the start; both
	 * are in the filler's format.
	 */
	private String startDate;
	private String endDate;

	public String getSingleAmt() {
		return singleAmt;
	}

	public void setSingleAmt(String singleAmt) {
		this.singleAmt = singleAmt;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

}
