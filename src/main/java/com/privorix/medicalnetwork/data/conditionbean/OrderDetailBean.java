/*
 * Holds the details of one order: identifiers, status and times as strings, contact and delivery
 * data, three amount fields and the list of drugs in it. It extends CommonColumnsConditionBean, so
 * it carries those shared fields as well, and its accessors only store and return values.
 */
package com.privorix.medicalnetwork.data.conditionbean;

import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailBean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = 1L;

	private String orderId;
	private String orderNumber;
	private String status;
	/**
	 * orderTime and arriveTime are raw strings, neither parsed nor compared here.
	 */
	private String orderTime;
	private String arriveTime;
	private String payType;
	private String invoice;
	private String contactName;
	private String tel;
	private String address;
	private String hosName;
	private String storeImg;
	/**
	 * AMT, ORDER_AMT and DELIVERY_AMT keep their upper-case names in their accessors (getAMT,
	 * getORDER_AMT, getDELIVERY_AMT), so renaming a field or accessor changes the JavaBeans
	 * property name. All three are strings, and no rule here ties ORDER_AMT and DELIVERY_AMT to
	 * AMT, so any sum must be checked by the caller.
	 */
	private String AMT;
	private String ORDER_AMT;
	private String DELIVERY_AMT;
	/**
	 * The list is stored and returned as the same object, so changes made through getDrugList
	 * affect this bean; it is null until set.
	 */
	private List<DrugBean> drugList;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getArriveTime() {
		return arriveTime;
	}

	public void setArriveTime(String arriveTime) {
		this.arriveTime = arriveTime;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getInvoice() {
		return invoice;
	}

	public void setInvoice(String invoice) {
		this.invoice = invoice;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getHosName() {
		return hosName;
	}

	public void setHosName(String hosName) {
		this.hosName = hosName;
	}

	public String getStoreImg() {
		return storeImg;
	}

	public void setStoreImg(String storeImg) {
		this.storeImg = storeImg;
	}

	public String getAMT() {
		return AMT;
	}

	public void setAMT(String AMT) {
		this.AMT = AMT;
	}

	public String getORDER_AMT() {
		return ORDER_AMT;
	}

	public void setORDER_AMT(String ORDER_AMT) {
		this.ORDER_AMT = ORDER_AMT;
	}

	public String getDELIVERY_AMT() {
		return DELIVERY_AMT;
	}

	public void setDELIVERY_AMT(String DELIVERY_AMT) {
		this.DELIVERY_AMT = DELIVERY_AMT;
	}

	public List<DrugBean> getDrugList() {
		return drugList;
	}

	public void setDrugList(List<DrugBean> drugList) {
		this.drugList = drugList;
	}

}
