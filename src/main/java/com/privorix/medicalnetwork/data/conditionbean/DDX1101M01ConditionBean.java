/*
 * Serves both as the filter for a drug-list query and as one drug row in the result. cityId,
 * diseaseId, sord, discountFlag and searchVal are the filter fields, while productId through type
 * describe the drug. Every member is a plain String field with a getter and setter.
 */
package com.privorix.medicalnetwork.data.conditionbean;

/**
 * 药品列表的查询条件和一条药品
 */
public class DDX1101M01ConditionBean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Filter fields start here; a null value means that field was not set.
	 */
	private String cityId;
	private String diseaseId;
	// 排序
	private String sord;
	// "1" 优惠
	private String discountFlag;
	private String searchVal;
	/**
	 * Drug row fields start here.
	 */
	private String productId;
	private String drugNm;
	private String drugPicture;
	private String orgId;
	private String orgNm;
	/**
	 * Unlike the Double price in DDX1002M01ConditionBean, the price here is a String, so any
	 * arithmetic needs parsing first.
	 */
	private String price;
	// 0 OTC，1 处方药，2 甲类 OTC
	private String type;

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getDiseaseId() {
		return diseaseId;
	}

	public void setDiseaseId(String diseaseId) {
		this.diseaseId = diseaseId;
	}

	public String getSord() {
		return sord;
	}

	public void setSord(String sord) {
		this.sord = sord;
	}

	public String getDiscountFlag() {
		return discountFlag;
	}

	public void setDiscountFlag(String discountFlag) {
		this.discountFlag = discountFlag;
	}

	public String getSearchVal() {
		return searchVal;
	}

	public void setSearchVal(String searchVal) {
		this.searchVal = searchVal;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getDrugNm() {
		return drugNm;
	}

	public void setDrugNm(String drugNm) {
		this.drugNm = drugNm;
	}

	public String getDrugPicture() {
		return drugPicture;
	}

	public void setDrugPicture(String drugPicture) {
		this.drugPicture = drugPicture;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgNm() {
		return orgNm;
	}

	public void setOrgNm(String orgNm) {
		this.orgNm = orgNm;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
