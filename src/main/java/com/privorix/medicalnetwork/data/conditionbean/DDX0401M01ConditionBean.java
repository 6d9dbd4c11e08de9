/*
 * Holds two editable profile fields, email and nickname, along with the fields inherited from
 * CommonColumnsConditionBean.
 */
package com.privorix.medicalnetwork.data.conditionbean;

/**
 * 个人信息修改（邮箱、昵称）
 */
public class DDX0401M01ConditionBean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = 1L;

	private String email;
	private String nickname;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

}
