/*
 * Carries one saved address: contact, mobile, detail text, four region ids and a default flag.
 * These are the same fields as DDX0402D01ConditionBean, without its region lists.
 */
package com.privorix.medicalnetwork.data.conditionbean;

/**
 * 收货地址
 */
public class DDX0402M01ConditionBean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = 1L;

	/**
	 * The record id is a String, unlike the Integer region ids below.
	 */
	private String id;
	private String contact;
	private String mobile;
	private String addrDetail;
	/**
	 * The region ids are nullable Integers; null means not set, and unboxing null throws
	 * NullPointerException.
	 */
	private Integer provId;
	private Integer cityId;
	private Integer distId;
	private Integer streetId;
	// "1" 默认地址
	private String defaultFlg;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAddrDetail() {
		return addrDetail;
	}

	public void setAddrDetail(String addrDetail) {
		this.addrDetail = addrDetail;
	}

	public Integer getProvId() {
		return provId;
	}

	public void setProvId(Integer provId) {
		this.provId = provId;
	}

	public Integer getCityId() {
		return cityId;
	}

	public void setCityId(Integer cityId) {
		this.cityId = cityId;
	}

	public Integer getDistId() {
		return distId;
	}

	public void setDistId(Integer distId) {
		this.distId = distId;
	}

	public Integer getStreetId() {
		return streetId;
	}

	public void setStreetId(Integer streetId) {
		this.streetId = streetId;
	}

	public String getDefaultFlg() {
		return defaultFlg;
	}

	public void setDefaultFlg(String defaultFlg) {
		this.defaultFlg = defaultFlg;
	}

}
