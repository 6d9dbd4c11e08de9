/*
 * Carries one medical record, or visit record, between the caller and whatever sends or stores it.
 * It holds patient identity, the condition text, the hospital and doctor, the visit time, two
 * lists of photo ids and an optional picture file with its content type. Each member is a plain
 * field with a getter and setter, and no method validates, converts or copies. Null stays null,
 * and the lists and the Date are kept by reference, so a caller that changes them later changes
 * this bean too.
 */
package com.privorix.medicalnetwork.data.conditionbean;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * 病历（就诊记录）的添加、查询和照片上传
 */
public class DDX0701D04ConditionBean extends CommonColumnsConditionBean {

	/**
	 * Fixed serialization version; leave it at 1L unless older serialized forms of this bean are
	 * meant to be rejected.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String personId;
	private String name;
	private String sex;
	/**
	 * Integer rather than int, so the age can be null; unboxing a null age into an int throws
	 * NullPointerException.
	 */
	private Integer age;
	// 病情描述
	private String conditionDes;
	private String hospitalNm;
	private String doctorNm;
	// 就诊时间
	private Date visitTime;
	// 处方照片
	private List<String> prescriptionDesMultDateIds;
	// 化验单照片
	private List<String> laboratoryDesMultDateIds;
	// 上传的照片，作为 multipart 的文件部分发送，不进 JSON
	private transient File picture;
	/**
	 * Nothing ties this to picture, so a caller that sets one must set the other itself.
	 */
	private String pictureContentType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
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

	public List<String> getPrescriptionDesMultDateIds() {
		return prescriptionDesMultDateIds;
	}

	public void setPrescriptionDesMultDateIds(List<String> prescriptionDesMultDateIds) {
		this.prescriptionDesMultDateIds = prescriptionDesMultDateIds;
	}

	public List<String> getLaboratoryDesMultDateIds() {
		return laboratoryDesMultDateIds;
	}

	public void setLaboratoryDesMultDateIds(List<String> laboratoryDesMultDateIds) {
		this.laboratoryDesMultDateIds = laboratoryDesMultDateIds;
	}

	public File getPicture() {
		return picture;
	}

	public void setPicture(File picture) {
		this.picture = picture;
	}

	public String getPictureContentType() {
		return pictureContentType;
	}

	public void setPictureContentType(String pictureContentType) {
		this.pictureContentType = pictureContentType;
	}

}
