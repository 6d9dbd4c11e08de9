/*
 * Carries one account amount as a boxed Double; it stays null until set, and unboxing a null
 * throws.
 */
package com.privorix.medicalnetwork.data.conditionbean;

/**
 * 账户余额
 */
public class DDX0401D0101ConditionBean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = 1L;

	private Double account;

	public Double getAccount() {
		return account;
	}

	public void setAccount(Double account) {
		this.account = account;
	}

}
