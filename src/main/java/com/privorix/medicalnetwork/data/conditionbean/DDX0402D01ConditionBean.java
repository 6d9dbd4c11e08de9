/*
 * Holds one address record together with the region lists used to choose it. provId, cityId,
 * distId and streetId pick a province, city, district and street. provList, cityList, distList and
 * streetList hold the choices for each level. The address fields match DDX0402M01ConditionBean,
 * which has no lists.
 */
package com.privorix.medicalnetwork.data.conditionbean;

import java.util.List;

/**
 * 收货地址编辑，以及地址数据（省、市、区、街道）的下载
 */
public class DDX0402D01ConditionBean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = 1L;

	private String id;
	private String contact;
	private String mobile;
	private String addrDetail;
	/**
	 * The region ids are boxed Integers, so null means none chosen, and unboxing a null throws
	 * NullPointerException.
	 */
	private Integer provId;
	private Integer cityId;
	private Integer distId;
	private Integer streetId;
	// "1" 默认地址
	private String defaultFlg;
	/**
	 * Each list stays null until set, and nothing in the bean ties a list to the id selected from
	 * it.
	 */
	private List<Prov> provList;
	private List<City> cityList;
	private List<Dist> distList;
	private List<Street> streetList;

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

	public List<Prov> getProvList() {
		return provList;
	}

	public void setProvList(List<Prov> provList) {
		this.provList = provList;
	}

	public List<City> getCityList() {
		return cityList;
	}

	public void setCityList(List<City> cityList) {
		this.cityList = cityList;
	}

	public List<Dist> getDistList() {
		return distList;
	}

	public void setDistList(List<Dist> distList) {
		this.distList = distList;
	}

	public List<Street> getStreetList() {
		return streetList;
	}

	public void setStreetList(List<Street> streetList) {
		this.streetList = streetList;
	}

}
