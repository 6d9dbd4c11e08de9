/*
 * Pairs an order-status filter with the list of order heads that match it, as plain getters and
 * setters.
 */
package com.privorix.medicalnetwork.data.conditionbean;

import java.util.List;

/**
 * 我的订单（按状态）
 */
public class DDX1004M01E14ConditionBean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = 1L;

	private String status;
	/**
	 * The list is stored by reference and may be null or empty; each element is an
	 * OrderHeadIfaceBean.
	 */
	private List<OrderHeadIfaceBean> orderHeadList;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<OrderHeadIfaceBean> getOrderHeadList() {
		return orderHeadList;
	}

	public void setOrderHeadList(List<OrderHeadIfaceBean> orderHeadList) {
		this.orderHeadList = orderHeadList;
	}

}
