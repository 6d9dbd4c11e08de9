/*
 * Holds a discount code together with its threshold and deduction amounts, as plain getters and
 * setters.
 */
package com.privorix.medicalnetwork.data.conditionbean;

/**
 * 优惠码：满额（full）时的抵扣金额（deduction）
 */
public class DDX1003M03ConditionBean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = 1L;

	private String code;
	/**
	 * Both amounts are nullable Doubles, and the bean enforces no relation between them, such as
	 * the deduction staying at or below the threshold.
	 */
	private Double full;
	private Double deduction;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Double getFull() {
		return full;
	}

	public void setFull(Double full) {
		this.full = full;
	}

	public Double getDeduction() {
		return deduction;
	}

	public void setDeduction(Double deduction) {
		this.deduction = deduction;
	}

}
