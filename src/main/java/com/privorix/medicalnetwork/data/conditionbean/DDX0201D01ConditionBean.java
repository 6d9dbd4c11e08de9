/*
 * Holds a user's account data. The existing comments group it into a login section and a front-end
 * registration section. It covers credentials and their confirmations, employee numbers, contact
 * and identity details, permission and status flags, social-account ids and nicknames, and
 * organisation and address details. Each mutable field has a getter and setter that read or write
 * it directly, with no validation or conversion. The one exception is cdDeptNotDefined, which is
 * public final and has only a getter.
 */
package com.privorix.medicalnetwork.data.conditionbean;

import java.sql.Timestamp;

/**
 * 登录用户的信息
 * 
 */
public class DDX0201D01ConditionBean extends CommonColumnsConditionBean {
	/**
	 * Java serialization compares this id when reading, and it does not change by itself when
	 * fields are added or removed.
	 */
	private static final long serialVersionUID = 1L;
	/****** 登录 start ******/
	// 员工ID
	private String id;
	// 密码
	private String password;
	// 确认密码
	private String passwordAgain;
	// 员工编号
	private String cdEmployee;
	// 职员姓名
	private String nmEmployee;
	// 性别
	private String radio;
	// 用户名称(手机号)
	private String username;
	// 角色名称
	private String role;
	// 补助日期To
	private Timestamp creditDateTo;
	// 身份证
	private String idCard;
	//手机
	private String mobile;
	//验证码
	private String captcha;
	//旧密码
	private String oldPassword;
	//旧工号
	private String oldCdEmployee;

	/****** 登录 end ******/
	// 权限编号
	private String cdAutho;

	// 秘钥
	private String code;
	// 权限名称
	private String nmAutho;
	// 锁定标志
	private String lockFlg;
	// 有效标志
	private String validFlg;
	// qqnickname
	private String qqnickname;
	// qqopenid
	private String qqopenid;
	// weiboopenid 
	private String weiboopenid;
	// weibonickname
	private String weibonickname;
	// weixinopenid
	private String weixinopenid;
	// weixinunionid
	private String weixinunionid;
	// 前台注册 权限
	private String codeType;
	// 前台登录 地址
	private String city;
	/**
	 * Like city, this is a plain string, not a City or Prov object, so no id lookup is tied to it.
	 */
	private String province;
	// 前台注册 所属单位
	private String orgNm;
	// 前台注册 注册地址
	private String regAdd;
	// 前台注册 法人姓名
	private String legalPerson;
	//前台注册 所属科室
	private String deptId;
	/**
	 * orgId, dist, hopistal and orgType are kept as free strings, and this bean checks none of
	 * them against any list.
	 */
	private String orgId;
	private String dist;
	private String hopistal;
	private String orgType;
	
	/**
	 * Held as a string rather than a date, so its format is whatever the setter received.
	 */
	private String validityPeriod;
	
	private String title;
	// 登录错误次数
	private Integer loginFailureCnt;
	/**
	 * Public and final, so it can be read directly. Its getter below does not read it.
	 */
	public final String cdDeptNotDefined = "";

	public String getNmAutho() {
		return nmAutho;
	}

	public void setNmAutho(String nmAutho) {
		this.nmAutho = nmAutho;
	}

	public String getNmEmployee() {
		return nmEmployee;
	}

	public void setNmEmployee(String nmEmployee) {
		this.nmEmployee = nmEmployee;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * Stores the value exactly as given: nothing here hashes it or compares it with passwordAgain.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	public String getCdEmployee() {
		return cdEmployee;
	}

	public void setCdEmployee(String cdEmployee) {
		this.cdEmployee = cdEmployee;
	}

	public String getOldCdEmployee() {
		return oldCdEmployee;
	}

	public void setOldCdEmployee(String oldCdEmployee) {
		this.oldCdEmployee = oldCdEmployee;
	}

	public String getCdAutho() {
		return cdAutho;
	}

	public void setCdAutho(String cdAutho) {
		this.cdAutho = cdAutho;
	}

	public String getLockFlg() {
		return lockFlg;
	}

	public void setLockFlg(String lockFlg) {
		this.lockFlg = lockFlg;
	}

	public String getValidFlg() {
		return validFlg;
	}

	public void setValidFlg(String validFlg) {
		this.validFlg = validFlg;
	}

	/**
	 * A boxed Integer that is null until set, so any caller unboxing it for arithmetic gets a
	 * NullPointerException before the first setLoginFailureCnt.
	 */
	public Integer getLoginFailureCnt() {
		return loginFailureCnt;
	}

	/**
	 * Returns a literal of its own instead of reading cdDeptNotDefined, so the two agree only
	 * while both literals are written the same.
	 */
	public String getCdDeptNotDefined() {
		return "";
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getOrgNm() {
		return orgNm;
	}

	public void setOrgNm(String orgNm) {
		this.orgNm = orgNm;
	}

	public String getRegAdd() {
		return regAdd;
	}

	public void setRegAdd(String regAdd) {
		this.regAdd = regAdd;
	}

	public String getLegalPerson() {
		return legalPerson;
	}

	public void setLegalPerson(String legalPerson) {
		this.legalPerson = legalPerson;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	/**
	 * Timestamp is mutable and is stored and returned by reference, so a caller that changes the
	 * returned object changes this bean's value too.
	 */
	public Timestamp getCreditDateTo() {
		return creditDateTo;
	}

	public void setCreditDateTo(Timestamp creditDateTo) {
		this.creditDateTo = creditDateTo;
	}

	public String getDist() {
		return dist;
	}

	public void setDist(String dist) {
		this.dist = dist;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setLoginFailureCnt(Integer loginFailureCnt) {
		this.loginFailureCnt = loginFailureCnt;
	}

	public String getPasswordAgain() {
		return passwordAgain;
	}

	public void setPasswordAgain(String passwordAgain) {
		this.passwordAgain = passwordAgain;
	}

	public String getRadio() {
		return radio;
	}

	public void setRadio(String radio) {
		this.radio = radio;
	}

	/**
	 * The matching setRole sits further down, after the captcha accessors.
	 */
	public String getRole() {
		return role;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCaptcha() {
		return captcha;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}

	public void setRole(String role) {
		this.role = role;
	}

	/**
	 * The social-account fields come in plain getter/setter pairs: an open id and a nickname for
	 * each provider, and a union id for weixin only.
	 */
	public String getQqopenid() {
		return qqopenid;
	}

	public void setQqopenid(String qqopenid) {
		this.qqopenid = qqopenid;
	}

	public String getQqnickname() {
		return qqnickname;
	}

	public void setQqnickname(String qqnickname) {
		this.qqnickname = qqnickname;
	}

	public String getWeiboopenid() {
		return weiboopenid;
	}

	public void setWeiboopenid(String weiboopenid) {
		this.weiboopenid = weiboopenid;
	}

	public String getWeibonickname() {
		return weibonickname;
	}

	public void setWeibonickname(String weibonickname) {
		this.weibonickname = weibonickname;
	}

	public String getWeixinopenid() {
		return weixinopenid;
	}

	public void setWeixinopenid(String weixinopenid) {
		this.weixinopenid = weixinopenid;
	}

	public String getWeixinnickname() {
		return weixinnickname;
	}

	public void setWeixinnickname(String weixinnickname) {
		this.weixinnickname = weixinnickname;
	}

	public String getWeixinunionid() {
		return weixinunionid;
	}

	public void setWeixinunionid(String weixinunionid) {
		this.weixinunionid = weixinunionid;
	}
	
	/**
	 * Declared after its accessors, which Java allows, since field order does not affect access
	 * from methods.
	 */
	private String weixinnickname;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCodeType() {
		return codeType;
	}

	public void setCodeType(String codeType) {
		this.codeType = codeType;
	}

	public String getHopistal() {
		return hopistal;
	}

	public void setHopistal(String hopistal) {
		this.hopistal = hopistal;
	}

	public String getOrgType() {
		return orgType;
	}

	public void setOrgType(String orgType) {
		this.orgType = orgType;
	}

	public String getValidityPeriod() {
		return validityPeriod;
	}

	public void setValidityPeriod(String validityPeriod) {
		this.validityPeriod = validityPeriod;
	}
	
}
