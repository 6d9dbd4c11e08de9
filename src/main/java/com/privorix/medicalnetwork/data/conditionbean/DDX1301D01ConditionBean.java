/*
 * Identifies a follow to cancel by collectId, together with the userId it belongs to, as plain
 * getters and setters.
 */
package com.privorix.medicalnetwork.data.conditionbean;

/**
 * 取消关注
 */
public class DDX1301D01ConditionBean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = 1L;

	/**
	 * The same name as the collectId in DDX1301M01ConditionBean, so a value read from a
	 * followed-item row can be passed here.
	 */
	private String collectId;
	private String userId;

	public String getCollectId() {
		return collectId;
	}

	public void setCollectId(String collectId) {
		this.collectId = collectId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
