/*
 * Holds one nearby pharmacy as a serializable bean. It carries location and distance text, the
 * numbers of the services the pharmacy offers and its licence fields. Every accessor only stores
 * or returns the value, with no parsing or checks.
 */
package com.privorix.medicalnetwork.data.conditionbean;

import java.util.List;
import java.io.Serializable;

/**
 * 周边的一家药店
 */
public class StoreFromNet implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orgId;
	private String name;
	private String address;
	/**
	 * lat and lng are text, not numbers, so a caller that measures or maps has to parse them and
	 * handle null.
	 */
	private String lat;
	private String lng;
	private String showDistance;
	// 服务编号 1-6
	private List<Integer> serviceList;
	/**
	 * gsp and the three business fields are plain strings stored as given.
	 */
	private String gsp;
	private String businessLicence;
	private String businessCertificate;
	private String businessScope;

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getShowDistance() {
		return showDistance;
	}

	public void setShowDistance(String showDistance) {
		this.showDistance = showDistance;
	}

	public List<Integer> getServiceList() {
		return serviceList;
	}

	public void setServiceList(List<Integer> serviceList) {
		this.serviceList = serviceList;
	}

	public String getGsp() {
		return gsp;
	}

	public void setGsp(String gsp) {
		this.gsp = gsp;
	}

	public String getBusinessLicence() {
		return businessLicence;
	}

	public void setBusinessLicence(String businessLicence) {
		this.businessLicence = businessLicence;
	}

	public String getBusinessCertificate() {
		return businessCertificate;
	}

	public void setBusinessCertificate(String businessCertificate) {
		this.businessCertificate = businessCertificate;
	}

	public String getBusinessScope() {
		return businessScope;
	}

	public void setBusinessScope(String businessScope) {
		this.businessScope = businessScope;
	}

}
