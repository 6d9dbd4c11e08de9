/*
 * Holds one feedback entry: its id, the related order head id, a type and a memo text, as plain
 * getters and setters.
 */
package com.privorix.medicalnetwork.data.conditionbean;

/**
 * 意见反馈
 */
public class DDX2601M01ConditionBean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * May be null when the feedback is not about an order; nothing here requires it.
	 */
	private String orderHeadId;
	/**
	 * The type is free text, with no codes checked here.
	 */
	private String type;
	private String memo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrderHeadId() {
		return orderHeadId;
	}

	public void setOrderHeadId(String orderHeadId) {
		this.orderHeadId = orderHeadId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

}
