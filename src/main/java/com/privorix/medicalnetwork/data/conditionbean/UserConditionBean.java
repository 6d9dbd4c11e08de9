/*
 * Carries user fields as strings on top of CommonColumnsConditionBean; the accessors store values
 * as given, with no trimming or format checks.
 */
package com.privorix.medicalnetwork.data.conditionbean;

/**
 * 用户（登录、注册、验证码）
 */
public class UserConditionBean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = 1L;

	private String mobile;
	private String password;
	// 角色，"0001" 个人
	private String role;
	// 验证码或第三方登录的 openId
	private String code;
	private String email;
	private String nickname;
	private String qtyCat;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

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

	public String getQtyCat() {
		return qtyCat;
	}

	public void setQtyCat(String qtyCat) {
		this.qtyCat = qtyCat;
	}

}
