/*
 * Pairs a product id with the list of comments on that product. It has the same shape as
 * DDX1101M02A7Bean and DDX1101M02C2Bean, except that it is keyed by productId.
 */
package com.privorix.medicalnetwork.data.conditionbean;

import java.util.List;

/**
 * 商品评价
 */
public class DDX1101M01A24Bean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = 1L;

	private String productId;
	/**
	 * Stored by reference; it may be null or empty when the product has no comments.
	 */
	private List<CommentBean> dataList;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public List<CommentBean> getDataList() {
		return dataList;
	}

	public void setDataList(List<CommentBean> dataList) {
		this.dataList = dataList;
	}

}
