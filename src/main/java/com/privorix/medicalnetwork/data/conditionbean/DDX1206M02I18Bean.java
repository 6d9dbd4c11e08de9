/*
 * Carries the id of the consultation records to delete in a single String field. Any joining or
 * splitting of several ids happens outside this bean.
 */
package com.privorix.medicalnetwork.data.conditionbean;

/**
 * 删除咨询记录（多个 id）
 */
public class DDX1206M02I18Bean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = 1L;

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
