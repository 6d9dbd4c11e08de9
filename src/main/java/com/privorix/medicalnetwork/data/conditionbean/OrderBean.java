/*
 * Holds one product line of an order as serializable string fields, with a getter and setter for
 * each.
 */
package com.privorix.medicalnetwork.data.conditionbean;

import java.io.Serializable;

/**
 * 订单中的一种商品
 */
public class OrderBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String productName;
	private String productPic;
	private String orgName;
	/**
	 * amt is a string, so totals or comparisons need parsing first; an empty or non-numeric value
	 * is stored as given.
	 */
	private String amt;
	private String status;
	/**
	 * orderDatetime is also raw text rather than a Date, so its format is whatever the setter
	 * received.
	 */
	private String orderDatetime;

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductPic() {
		return productPic;
	}

	public void setProductPic(String productPic) {
		this.productPic = productPic;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getAmt() {
		return amt;
	}

	public void setAmt(String amt) {
		this.amt = amt;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getOrderDatetime() {
		return orderDatetime;
	}

	public void setOrderDatetime(String orderDatetime) {
		this.orderDatetime = orderDatetime;
	}

}
