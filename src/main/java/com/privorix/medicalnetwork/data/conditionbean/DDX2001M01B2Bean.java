/*
 * Holds a drug store's page data: its id, name, opening hours and address, the store's service
 * list, a StoreFromNet value and the list of drugs it sells. Members are plain getters and setters
 * that keep the lists and the StoreFromNet object by reference.
 */
package com.privorix.medicalnetwork.data.conditionbean;

import java.util.List;

/**
 * 药店信息
 */
public class DDX2001M01B2Bean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = 1L;

	private String storeId;
	private String name;
	/**
	 * Opening hours as free text; nothing here parses them into times.
	 */
	private String opentime;
	private String address;
	/**
	 * May be null or empty when the store lists no services.
	 */
	private List<OrgService> orgServiceList;
	private StoreFromNet storeFromNet;
	/**
	 * The drugs this store sells, as DrugBean, the same element type used in DDX1206M02I1Bean; it
	 * may be null or empty.
	 */
	private List<DrugBean> dataList;

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOpentime() {
		return opentime;
	}

	public void setOpentime(String opentime) {
		this.opentime = opentime;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public List<OrgService> getOrgServiceList() {
		return orgServiceList;
	}

	public void setOrgServiceList(List<OrgService> orgServiceList) {
		this.orgServiceList = orgServiceList;
	}

	public StoreFromNet getStoreFromNet() {
		return storeFromNet;
	}

	public void setStoreFromNet(StoreFromNet storeFromNet) {
		this.storeFromNet = storeFromNet;
	}

	public List<DrugBean> getDataList() {
		return dataList;
	}

	public void setDataList(List<DrugBean> dataList) {
		this.dataList = dataList;
	}

}
