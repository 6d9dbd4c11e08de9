/*
 * Profile summary for the user's own page: name, image reference, phone and email, plus two counts
 * that are kept as strings.
 */
package com.privorix.medicalnetwork.data.conditionbean;

/**
 * 个人中心的用户信息
 */
public class DDX0401M10H1ConditionBean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = 1L;

	private String name;
	private String img;
	private String phone;
	private String email;
	// 进行中的数量
	private String ingCount;
	// 已结束的数量
	private String endCount;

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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * The counts are strings, so they must be parsed before any arithmetic, and they may be null
	 * if never set.
	 */
	public String getIngCount() {
		return ingCount;
	}

	public void setIngCount(String ingCount) {
		this.ingCount = ingCount;
	}

	public String getEndCount() {
		return endCount;
	}

	public void setEndCount(String endCount) {
		this.endCount = endCount;
	}

}
