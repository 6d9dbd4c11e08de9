/*
 * Carries one product as offered by one store: names, image, store address, several prices, an
 * evaluation, an isCollect flag, ids tying together user, product and store product, function and
 * usage text, a ProductFromNet object and a list of DrugBean entries. DDX1101M01C9Bean extends it
 * with two more fields. Every value is stored and returned as given, without conversion.
 */
package com.privorix.medicalnetwork.data.conditionbean;

import java.util.List;

public class DDX1101M01A22Bean extends CommonColumnsConditionBean{

	private static final long serialVersionUID = -4468935945551583892L;
	private String name;
	private String img;
	/**
	 * Prices are strings here, as is startPrice, so no arithmetic or rounding happens in this bean
	 * and the number format is whatever the setter received.
	 */
	private String storePrice;
	private String expressPrice;
	private String evalu;
	private String storeName;
	private String storeId;
	private String storeAddress;
	/**
	 * A string rather than a boolean, and its allowed values are not checked.
	 */
	private String isCollect;
	/**
	 * orgProductId, productId and productFromNet each describe the product separately, and the
	 * setters do not keep them consistent.
	 */
	private String orgProductId;
	private ProductFromNet productFromNet;
	private String productId;
	private String userId;
	private String startPrice;
	private String drugFunction;
	private String drugUse;
	/**
	 * Stored by reference and handed back unchanged by the getter, null until set.
	 */
	private List<DrugBean> storeProductSetList;

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}

	public String getOrgProductId() {
		return orgProductId;
	}

	public void setOrgProductId(String orgProductId) {
		this.orgProductId = orgProductId;
	}

	public ProductFromNet getProductFromNet() {
		return productFromNet;
	}

	public void setProductFromNet(ProductFromNet productFromNet) {
		this.productFromNet = productFromNet;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getStorePrice() {
		return storePrice;
	}
	public void setStorePrice(String storePrice) {
		this.storePrice = storePrice;
	}
	public String getExpressPrice() {
		return expressPrice;
	}
	public void setExpressPrice(String expressPrice) {
		this.expressPrice = expressPrice;
	}
	public String getEvalu() {
		return evalu;
	}
	public void setEvalu(String evalu) {
		this.evalu = evalu;
	}
	public String getStoreName() {
		return storeName;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public String getStoreAddress() {
		return storeAddress;
	}
	public void setStoreAddress(String storeAddress) {
		this.storeAddress = storeAddress;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getStartPrice() {
		return startPrice;
	}
	public void setStartPrice(String startPrice) {
		this.startPrice = startPrice;
	}
	public String getDrugFunction() {
		return drugFunction;
	}
	public void setDrugFunction(String drugFunction) {
		this.drugFunction = drugFunction;
	}
	public String getDrugUse() {
		return drugUse;
	}
	public void setDrugUse(String drugUse) {
		this.drugUse = drugUse;
	}
	public List<DrugBean> getStoreProductSetList() {
		return storeProductSetList;
	}
	public void setStoreProductSetList(List<DrugBean> storeProductSetList) {
		this.storeProductSetList = storeProductSetList;
	}
	
}
