/*
 * Extends DDX1101M01A22Bean with two text fields, disPrice and lastDay, declared after their
 * accessors, which Java allows.
 */
package com.privorix.medicalnetwork.data.conditionbean;

public class DDX1101M01C9Bean extends DDX1101M01A22Bean {


	public String getDisPrice() {
		return disPrice;
	}

	public void setDisPrice(String disPrice) {
		this.disPrice = disPrice;
	}

	public String getLastDay() {
		return lastDay;
	}

	public void setLastDay(String lastDay) {
		this.lastDay = lastDay;
	}

	private static final long serialVersionUID = -6430659773013331333L;

	//折扣价
	private String disPrice;
	//最晚取药日期
	private String lastDay;
}
