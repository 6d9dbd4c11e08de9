/*
 * Holds one time slot as an id plus the slot text. PickTimeFragment shows getTime in its grid and
 * posts both values when a slot is tapped.
 */
package com.privorix.medicalnetwork.data.conditionbean;

/**
 * 预约时间段（如 "09:00-09:30"）
 */
public class TimeFlgConditionBean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = 1L;

	private String id;
	private String time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
