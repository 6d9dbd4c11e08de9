/*
 * Carries the fields of one searchable entry, which include side, sex, type, body part, keyword
 * and related word, display title, text and picture, department and disease ids, sort sequence,
 * delete flag and product id. It also inherits whatever paging state PaginationCondition holds.
 * Every field is a String that starts null, so callers must tell an unset criterion from an empty
 * one themselves.
 */
package com.privorix.medicalnetwork.data.conditionbean;

public class DDX2501M01ConditionBean extends PaginationCondition {

	private static final long serialVersionUID = -2225898413074015380L;

	/**
	 * All ids here, including addId and updId, are text; none is parsed or checked by this bean.
	 */
	private String id;
	private String side;
	private String sex;
	private String type;
	private String bodyPart;
	private String keyWord;
	private String relatedWord;
	private String addId;
	private String updId;
	private String picture;
	private String showTitle;
	private String showText;
	private String departmentId;
	private String diseaseId;
	/**
	 * Held as text, so if ordered as a string "10" sorts before "9" unless it is converted first.
	 */
	private String sortSeq;
	/**
	 * Stored exactly as set; this bean gives no meaning to any value and applies no default.
	 */
	private String delFlg;
	private String orgProductId;
	/**
	 * Set independently of departmentId, so nothing keeps the name consistent with the id.
	 */
	private String depNm;
	
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getSide() {
		return side;
	}
	
	public void setSide(String side) {
		this.side = side;
	}
	
	public String getSex() {
		return sex;
	}
	
	public void setSex(String sex) {
		this.sex = sex;
	}
	
	public String getType() {
		return type;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public String getBodyPart() {
		return bodyPart;
	}
	
	public void setBodyPart(String bodyPart) {
		this.bodyPart = bodyPart;
	}
	
	public String getKeyWord() {
		return keyWord;
	}
	
	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}
	
	public String getRelatedWord() {
		return relatedWord;
	}
	
	public void setRelatedWord(String relatedWord) {
		this.relatedWord = relatedWord;
	}

	public String getAddId() {
		return addId;
	}

	public void setAddId(String addId) {
		this.addId = addId;
	}

	public String getUpdId() {
		return updId;
	}

	public void setUpdId(String updId) {
		this.updId = updId;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getShowTitle() {
		return showTitle;
	}

	public void setShowTitle(String showTitle) {
		this.showTitle = showTitle;
	}

	public String getShowText() {
		return showText;
	}

	public void setShowText(String showText) {
		this.showText = showText;
	}

	public String getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	public String getDiseaseId() {
		return diseaseId;
	}

	public void setDiseaseId(String diseaseId) {
		this.diseaseId = diseaseId;
	}

	public String getSortSeq() {
		return sortSeq;
	}

	public void setSortSeq(String sortSeq) {
		this.sortSeq = sortSeq;
	}

	public String getDelFlg() {
		return delFlg;
	}

	public void setDelFlg(String delFlg) {
		this.delFlg = delFlg;
	}

	public String getOrgProductId() {
		return orgProductId;
	}

	public void setOrgProductId(String orgProductId) {
		this.orgProductId = orgProductId;
	}

	public String getDepNm() {
		return depNm;
	}

	public void setDepNm(String depNm) {
		this.depNm = depNm;
	}
	
}
