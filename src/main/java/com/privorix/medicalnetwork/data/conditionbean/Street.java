/*
 * Holds one street row: id, name, pinyin, sortSeq and distId. The numeric fields are boxed
 * Integers, so each may be null, and comparing two of them with == compares references, which only
 * matches by value inside the small cached range.
 */
package com.privorix.medicalnetwork.data.conditionbean;

import java.io.Serializable;

/**
 * 街道
 */
public class Street implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String name;
	private String pinyin;
	private Integer sortSeq;
	private Integer distId;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public Integer getSortSeq() {
		return sortSeq;
	}

	public void setSortSeq(Integer sortSeq) {
		this.sortSeq = sortSeq;
	}

	public Integer getDistId() {
		return distId;
	}

	public void setDistId(Integer distId) {
		this.distId = distId;
	}

}
