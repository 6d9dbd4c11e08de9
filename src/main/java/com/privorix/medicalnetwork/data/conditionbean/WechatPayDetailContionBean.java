/*
 * Carries the amount, pay type and order number of a payment. YuEchongzhi fills amount and payType
 * before asking for an order and reads orderNo from the reply.
 */
package com.privorix.medicalnetwork.data.conditionbean;

/**
 * 微信支付
 */
public class WechatPayDetailContionBean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = 1L;

	private Double amount;
	private String payType;
	private String orderNo;

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

}
