/*
 * Carries one search text through a single getter and setter.
 */
package com.privorix.medicalnetwork.data.conditionbean;

/**
 * 搜索的内容
 */
public class DDX2401D01ConditionBean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = 1L;

	/**
	 * The text is stored as typed, without trimming; an empty or null value is passed on
	 * unchanged.
	 */
	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
