/*
 * Serves both as the filter for a doctor-list query and as one doctor row in the result. city,
 * depId, sord, ifVip and searchVal are the filters, and id through interrogationTimes describe the
 * doctor. Every member is a String with a plain getter and setter.
 */
package com.privorix.medicalnetwork.data.conditionbean;

/**
 * 医生列表的查询条件和一位医生
 */
public class DDX1201M01ConditionBean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Filter fields start here; null means that filter is not set.
	 */
	private String city;
	private String depId;
	private String sord;
	private String ifVip;
	private String searchVal;
	/**
	 * Row fields start here. Their names differ from DoctorBean's (depNm, not dept; title, not
	 * lever; drSpec, not spec; interrogationTimes, not interCount), so code that copies between
	 * the two must match them field by field.
	 */
	private String id;
	private String name;
	private String depNm;
	private String title;
	private String hospital;
	private String drSpec;
	private String drInfo;
	/**
	 * A count kept as text, so it must be parsed before comparing numbers.
	 */
	private String interrogationTimes;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDepId() {
		return depId;
	}

	public void setDepId(String depId) {
		this.depId = depId;
	}

	public String getSord() {
		return sord;
	}

	public void setSord(String sord) {
		this.sord = sord;
	}

	public String getIfVip() {
		return ifVip;
	}

	public void setIfVip(String ifVip) {
		this.ifVip = ifVip;
	}

	public String getSearchVal() {
		return searchVal;
	}

	public void setSearchVal(String searchVal) {
		this.searchVal = searchVal;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDepNm() {
		return depNm;
	}

	public void setDepNm(String depNm) {
		this.depNm = depNm;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getHospital() {
		return hospital;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public String getDrSpec() {
		return drSpec;
	}

	public void setDrSpec(String drSpec) {
		this.drSpec = drSpec;
	}

	public String getDrInfo() {
		return drInfo;
	}

	public void setDrInfo(String drInfo) {
		this.drInfo = drInfo;
	}

	public String getInterrogationTimes() {
		return interrogationTimes;
	}

	public void setInterrogationTimes(String interrogationTimes) {
		this.interrogationTimes = interrogationTimes;
	}

}
