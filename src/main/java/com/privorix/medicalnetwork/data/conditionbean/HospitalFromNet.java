/*
 * Holds one nearby medical institution as serializable string fields, with plain accessors that
 * store and return values unchanged.
 */
package com.privorix.medicalnetwork.data.conditionbean;

import java.io.Serializable;

/**
 * 周边的一家医疗机构
 */
public class HospitalFromNet implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String address;
	private String icon;
	private String level;
	private String type;
	private String honor;
	/**
	 * lat and lng are strings, so any distance or map use has to parse them, and a null or
	 * non-numeric value is not rejected here.
	 */
	private String lat;
	private String lng;
	/**
	 * showDistance is kept as ready-made text and is not computed from lat and lng in this class.
	 */
	private String showDistance;
	/**
	 * id has a getter only, and nothing in this class assigns it, so it stays null unless
	 * something writes the field directly.
	 */
	private String id;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getHonor() {
		return honor;
	}

	public void setHonor(String honor) {
		this.honor = honor;
	}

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

	public String getShowDistance() {
		return showDistance;
	}

	public void setShowDistance(String showDistance) {
		this.showDistance = showDistance;
	}

}
