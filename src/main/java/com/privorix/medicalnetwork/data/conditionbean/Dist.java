/*
 * Represents a district with its own id, name, pinyin, postal code and sort order. It links upward
 * to a City both by cityId and by a City object, and downward to a set of Street objects. It is
 * Serializable, so the linked city and streets travel with it when serialized.
 */
package com.privorix.medicalnetwork.data.conditionbean;

import java.io.Serializable;
import java.util.Set;

public class Dist  implements Serializable {

	/**
	 * Fixed so serialized forms stay readable as long as the field set is unchanged.
	 */
	private static final long serialVersionUID = -146135161873749568L;

	private Integer id;//区（县）ID
	private String name;//区(县)名称
	private String pinyin;//拼音
	private String zipCd;//邮政编码
	/**
	 * Uses Integer wrappers, so id, sortSeq and cityId may be null, and unboxing a null one throws
	 * NullPointerException.
	 */
	private Integer sortSeq;
	private Integer cityId;
	
	/**
	 * cityId and oneCity are set separately, so this class does not keep the id and the object in
	 * step.
	 */
	private Set<Street> manyStreet;
	private City oneCity;

	public City getOneCity() {
		return oneCity;
	}

	public void setOneCity(City oneCity) {
		this.oneCity = oneCity;
	}

	public Set<Street> getManyStreet() {
		return manyStreet;
	}
	
	
	public Integer getCityId() {
		return cityId;
	}

	public void setCityId(Integer cityId) {
		this.cityId = cityId;
	}

	public void setManyStreet(Set<Street> manyStreet) {
		this.manyStreet = manyStreet;
	}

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

	public String getZipCd() {
		return zipCd;
	}

	public void setZipCd(String zipCd) {
		this.zipCd = zipCd;
	}

	public Integer getSortSeq() {
		return sortSeq;
	}

	public void setSortSeq(Integer sortSeq) {
		this.sortSeq = sortSeq;
	}
	
	
}
