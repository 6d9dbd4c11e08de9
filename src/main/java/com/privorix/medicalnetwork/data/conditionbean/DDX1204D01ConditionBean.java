/*
 * Records a satisfaction rating for the item named by id, as plain getters and setters.
 */
package com.privorix.medicalnetwork.data.conditionbean;

/**
 * 评价满意度
 */
public class DDX1204D01ConditionBean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * The rating is a String with no range enforced here.
	 */
	private String satisfactionDegree;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSatisfactionDegree() {
		return satisfactionDegree;
	}

	public void setSatisfactionDegree(String satisfactionDegree) {
		this.satisfactionDegree = satisfactionDegree;
	}

}
