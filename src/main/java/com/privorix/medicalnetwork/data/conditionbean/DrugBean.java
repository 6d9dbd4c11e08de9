/*
 * Carries one drug's display and sales data, including name, image, specification, manufacturer,
 * details, prices, monthly number, stock, type, rebate flag and several product and order ids.
 * Unlike most beans here it neither extends CommonColumnsConditionBean nor implements
 * Serializable. A caller can fill it either through the full constructor or field by field through
 * the setters.
 */
package com.privorix.medicalnetwork.data.conditionbean;

public class DrugBean {
	private String drugName; // 名称
	private String drugImg; // 图片
	private String drugGug; // 规格
	private String drugFac; // 生产厂家
	private String drugDetail; // 药品详情
	private String drugJix;
	/**
	 * Price, transfer price, monthly number and stock are all strings, so no arithmetic or range
	 * check happens in this class.
	 */
	private String price;
	private String monthNum;
	private String tranPrice;
	private String store;
	private String drugType;
	private String isDiscount; // 是否开立返利单
	/**
	 * orgProductId and productId are separate fields with separate setters, and the class does not
	 * relate one to the other.
	 */
	private String orgProductId;
	private String drugNum;
	private String productId;
	
	/**
	 * 订单商品ID
	 */
	private String orderDetailId;
	
	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 * Leaves every field null, so callers must set what they need through the setters.
	 */
	public DrugBean() {
		super();
	}

	/**
	 * Fills only the ten listed fields; drugType, isDiscount, orgProductId, drugNum, productId and
	 * orderDetailId stay null until set separately.
	 */
	public DrugBean(String drugName, String drugImg, String drugGug,
			String drugFac, String drugDetail, String drugJix, String price,
			String monthNum, String tranPrice, String store) {
		// Fields are assigned in parameter order, so swapping two string arguments at a call site
		// compiles silently and stores the values in the wrong fields.
		super();
		this.drugName = drugName;
		this.drugImg = drugImg;
		this.drugGug = drugGug;
		this.drugFac = drugFac;
		this.drugDetail = drugDetail;
		this.drugJix = drugJix;
		this.price = price;
		this.monthNum = monthNum;
		this.tranPrice = tranPrice;
		this.store = store;
	}

	public String getDrugName() {
		return drugName;
	}

	public void setDrugName(String drugName) {
		this.drugName = drugName;
	}

	public String getDrugImg() {
		return drugImg;
	}

	public void setDrugImg(String drugImg) {
		this.drugImg = drugImg;
	}

	public String getDrugGug() {
		return drugGug;
	}

	public void setDrugGug(String drugGug) {
		this.drugGug = drugGug;
	}

	public String getDrugFac() {
		return drugFac;
	}

	public void setDrugFac(String drugFac) {
		this.drugFac = drugFac;
	}

	public String getDrugDetail() {
		return drugDetail;
	}

	public void setDrugDetail(String drugDetail) {
		this.drugDetail = drugDetail;
	}

	public String getDrugJix() {
		return drugJix;
	}

	public void setDrugJix(String drugJix) {
		this.drugJix = drugJix;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getMonthNum() {
		return monthNum;
	}

	public void setMonthNum(String monthNum) {
		this.monthNum = monthNum;
	}

	public String getTranPrice() {
		return tranPrice;
	}

	public void setTranPrice(String tranPrice) {
		this.tranPrice = tranPrice;
	}

	public String getStore() {
		return store;
	}

	public void setStore(String store) {
		this.store = store;
	}

	public String getDrugType() {
		return drugType;
	}

	public void setDrugType(String drugType) {
		this.drugType = drugType;
	}

	public String getIsDiscount() {
		return isDiscount;
	}

	public void setIsDiscount(String isDiscount) {
		this.isDiscount = isDiscount;
	}

	public String getDrugNum() {
		return drugNum;
	}

	public void setDrugNum(String drugNum) {
		this.drugNum = drugNum;
	}

	public String getOrderDetailId() {
		return orderDetailId;
	}

	public void setOrderDetailId(String orderDetailId) {
		this.orderDetailId = orderDetailId;
	}

	public String getOrgProductId() {
		return orgProductId;
	}

	public void setOrgProductId(String orgProductId) {
		this.orgProductId = orgProductId;
	}

	
	
}
