/*
 * Groups an order head id, a list of OrderBean and a review flag into one Serializable object.
 */
package com.privorix.medicalnetwork.data.conditionbean;

import java.io.Serializable;
import java.util.List;

public class OrderHeadIfaceBean implements Serializable {
	private String orderHeadId;
	/**
	 * Null until set and kept by reference, so callers must check for null before iterating.
	 */
	private List<OrderBean> orderList;
	/** 10：直接到账，20：需要审核 */
	private String reviewFlag;

	public String getOrderHeadId() {
		return orderHeadId;
	}

	public String getReviewFlag() {
		return reviewFlag;
	}

	public void setReviewFlag(String reviewFlag) {
		this.reviewFlag = reviewFlag;
	}

	public void setOrderHeadId(String orderHeadId) {
		this.orderHeadId = orderHeadId;
	}

	public List<OrderBean> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<OrderBean> orderList) {
		this.orderList = orderList;
	}

}
