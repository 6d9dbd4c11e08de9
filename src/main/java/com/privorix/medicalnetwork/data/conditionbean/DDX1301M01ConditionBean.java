/*
 * Holds one followed item, which may be a doctor, a drug or a medical organization, in a single
 * flat bean. Doctor fields (doctorId, doctorName, deptmentName, title), drug fields (drugNm,
 * orgProductId, price, showPicture) and organization fields (stoOrgNm, address) all sit side by
 * side, and for any row the fields of the other kinds may be null. No field records which kind a
 * row is, so callers tell them apart by which fields are set. Every member is a String with a
 * plain getter and setter.
 */
package com.privorix.medicalnetwork.data.conditionbean;

/**
 * 关注的医生、药品或医疗机构
 */
public class DDX1301M01ConditionBean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = 1L;

	/**
	 * id and collectId are separate; collectId is the one that DDX1301D01ConditionBean takes to
	 * cancel the follow.
	 */
	private String id;
	private String collectId;
	private String doctorId;
	private String doctorName;
	private String deptmentName;
	private String title;
	private String orgName;
	private String drugNm;
	private String orgProductId;
	/**
	 * Text, like the drug-list price, so it needs parsing before any arithmetic.
	 */
	private String price;
	private String showPicture;
	private String stoOrgNm;
	private String address;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCollectId() {
		return collectId;
	}

	public void setCollectId(String collectId) {
		this.collectId = collectId;
	}

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public String getDeptmentName() {
		return deptmentName;
	}

	public void setDeptmentName(String deptmentName) {
		this.deptmentName = deptmentName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getDrugNm() {
		return drugNm;
	}

	public void setDrugNm(String drugNm) {
		this.drugNm = drugNm;
	}

	public String getOrgProductId() {
		return orgProductId;
	}

	public void setOrgProductId(String orgProductId) {
		this.orgProductId = orgProductId;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getShowPicture() {
		return showPicture;
	}

	public void setShowPicture(String showPicture) {
		this.showPicture = showPicture;
	}

	public String getStoOrgNm() {
		return stoOrgNm;
	}

	public void setStoOrgNm(String stoOrgNm) {
		this.stoOrgNm = stoOrgNm;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

}
