/*
 * Carries only the id of a doctor to follow, through a single getter and setter.
 */
package com.privorix.medicalnetwork.data.conditionbean;

/**
 * 关注医生
 */
public class DDX1101D02ConditionBean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = 1L;

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
