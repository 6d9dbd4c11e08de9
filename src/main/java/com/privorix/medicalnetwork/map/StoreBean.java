/*
 * Carries a search for pharmacies around a point and its answer. Every accessor only reads or
 * writes its field without checks, so values stay null or zero until set, and the coordinates are
 * plain strings that are never parsed here.
 */
package com.privorix.medicalnetwork.map;

import com.privorix.medicalnetwork.data.conditionbean.PaginationCondition;
import com.privorix.medicalnetwork.data.conditionbean.StoreFromNet;
import java.util.List;

/**
 * 周边药店的查询条件（位置、半径、名称）和结果
 */
public class StoreBean extends PaginationCondition {

	private static final long serialVersionUID = 1L;

	private String lat;
	private String lng;
	private String name;
	// 米
	private int distance;
	/**
	 * Stored separately from storeList and never derived from it, so it need not equal its size.
	 */
	private int count;
	private List<StoreFromNet> storeList;

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Hands back the stored list itself, so edits by the caller change this object.
	 */
	public List<StoreFromNet> getStoreList() {
		return storeList;
	}

	public void setStoreList(List<StoreFromNet> storeList) {
		this.storeList = storeList;
	}

}
