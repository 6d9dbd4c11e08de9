/*
 * Carries only the id of a drug to follow, through a single getter and setter.
 */
package com.privorix.medicalnetwork.data.conditionbean;

/**
 * 关注（药品）
 */
public class DDX0901D01ConditionBean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = 1L;

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
