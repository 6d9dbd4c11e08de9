/*
 * Serializable holder for one review: reviewer name, score, type, text and time, all as strings.
 * It implements Serializable directly instead of extending BaseCondition, so it cannot be the bean
 * type of a GenericResponseData.
 */
package com.privorix.medicalnetwork.data.conditionbean;

import java.io.Serializable;

/**
 * 一条评价
 */
public class CommentBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	// 评分
	private String level;
	private String type;
	private String content;
	/**
	 * Kept as a string, so no date parsing happens in this bean.
	 */
	private String time;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
