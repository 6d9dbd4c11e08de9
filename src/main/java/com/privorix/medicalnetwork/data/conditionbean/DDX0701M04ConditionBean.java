/*
 * Holds one row of the medical record list. It has the same patient, condition, hospital, doctor
 * and visit fields as DDX0701D04ConditionBean, but no personId and no upload fields. It adds
 * addDate and two lists of photo URLs in place of photo ids. All members are plain getters and
 * setters with no logic.
 */
package com.privorix.medicalnetwork.data.conditionbean;

import java.util.Date;
import java.util.List;

/**
 * 病历列表的一条
 */
public class DDX0701M04ConditionBean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String sex;
	private Integer age;
	private String conditionDes;
	private String hospitalNm;
	private String doctorNm;
	/**
	 * The visit time is a Date while addDate is a String, so the two need different handling when
	 * they are formatted or compared.
	 */
	private Date visitTime;
	/**
	 * The String holds the add date exactly as it was supplied, with no parsing; any ordering by
	 * date must parse it first.
	 */
	private String addDate;
	/**
	 * These are URLs, not the ids that DDX0701D04ConditionBean carries, so they can be shown
	 * directly; each list may be null or empty.
	 */
	private List<String> prescriptionDesUrlList;
	private List<String> laboratoryDesUrlList;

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

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public String getConditionDes() {
		return conditionDes;
	}

	public void setConditionDes(String conditionDes) {
		this.conditionDes = conditionDes;
	}

	public String getHospitalNm() {
		return hospitalNm;
	}

	public void setHospitalNm(String hospitalNm) {
		this.hospitalNm = hospitalNm;
	}

	public String getDoctorNm() {
		return doctorNm;
	}

	public void setDoctorNm(String doctorNm) {
		this.doctorNm = doctorNm;
	}

	public Date getVisitTime() {
		return visitTime;
	}

	public void setVisitTime(Date visitTime) {
		this.visitTime = visitTime;
	}

	public String getAddDate() {
		return addDate;
	}

	public void setAddDate(String addDate) {
		this.addDate = addDate;
	}

	public List<String> getPrescriptionDesUrlList() {
		return prescriptionDesUrlList;
	}

	public void setPrescriptionDesUrlList(List<String> prescriptionDesUrlList) {
		this.prescriptionDesUrlList = prescriptionDesUrlList;
	}

	public List<String> getLaboratoryDesUrlList() {
		return laboratoryDesUrlList;
	}

	public void setLaboratoryDesUrlList(List<String> laboratoryDesUrlList) {
		this.laboratoryDesUrlList = laboratoryDesUrlList;
	}

}
