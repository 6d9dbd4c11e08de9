/*
 * Describes one drug line in the shopping cart. It holds the drug's id, name and picture, the
 * organization that sells it, a prescription flag, and the unit price, quantity and line total.
 * Every member is a plain field with a getter and setter, and nothing is calculated here.
 */
package com.privorix.medicalnetwork.data.conditionbean;

/**
 * 购物车中的一种药品
 */
public class DDX1002M01ConditionBean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String orgId;
	private String orgName;
	private String productImg;
	// 是否处方药
	private String isRx;
	private Double price;
	/**
	 * A Double, so the quantity can be null or fractional.
	 */
	private Double qty;
	/**
	 * Stored, not computed, so it stays consistent with price and qty only if the filler sets it
	 * that way; for example, price 12.5 and qty 2.0 give 25.0 only when priceTotal is set to 25.0.
	 */
	private Double priceTotal;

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

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getProductImg() {
		return productImg;
	}

	public void setProductImg(String productImg) {
		this.productImg = productImg;
	}

	public String getIsRx() {
		return isRx;
	}

	public void setIsRx(String isRx) {
		this.isRx = isRx;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public Double getQty() {
		return qty;
	}

	public void setQty(Double qty) {
		this.qty = qty;
	}

	public Double getPriceTotal() {
		return priceTotal;
	}

	public void setPriceTotal(Double priceTotal) {
		this.priceTotal = priceTotal;
	}

}
