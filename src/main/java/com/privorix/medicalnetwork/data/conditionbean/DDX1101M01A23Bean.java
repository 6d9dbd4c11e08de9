/*
 * Carries a user id, a product id, the user's latitude and longitude, a phone number and a list of
 * DoctorBean entries over CommonColumnsConditionBean's shared columns. Each is stored and returned
 * as given.
 */
package com.privorix.medicalnetwork.data.conditionbean;

import java.util.List;

public class DDX1101M01A23Bean extends CommonColumnsConditionBean{

	private static final long serialVersionUID = 1662182576601224659L;

	private String userId;
	private String productId;
	/**
	 * Coordinates are strings, so this bean does no range check or numeric conversion. Any
	 * distance calculation has to parse them first.
	 */
	private String userlatitude;
	private String userlongitude;
	private List<DoctorBean> docList;
	private String tel;
	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public List<DoctorBean> getDocList() {
		return docList;
	}

	public void setDocList(List<DoctorBean> docList) {
		this.docList = docList;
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

	public String getUserlatitude() {
		return userlatitude;
	}

	public void setUserlatitude(String userlatitude) {
		this.userlatitude = userlatitude;
	}

	public String getUserlongitude() {
		return userlongitude;
	}

	public void setUserlongitude(String userlongitude) {
		this.userlongitude = userlongitude;
	}

}
