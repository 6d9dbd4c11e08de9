/*
 * Carries one person-and-product entry: the person as both a uid and a Person object, an
 * organisation-product uid, a quantity, a delete flag, audit columns and a string of ids. It
 * repeats the date and time pattern constants of DDX1001D01ConditionBean with identical values.
 * The accessors store and return values as given.
 */
package com.privorix.medicalnetwork.data.conditionbean;

import java.sql.Timestamp;

public class DDX1002D01ConditionBean extends CommonColumnsConditionBean {

	/**
	 * Same value as DDX1001D01ConditionBean's id. Serialization tells classes apart by name as
	 * well, so the two need not differ.
	 */
	private static final long serialVersionUID = -5355203421619290204L;
	public static final String DateFormatDisplay = "yyyy/MM/dd";
	public static final String DateFormatDisplayDelimiter = "/";
	public static final String TimeFormatDisplay = "HH:mm";
	public static final String TimeFormatDisplayDelimiter = ":";
	public static final String DateFormatQuery = "yyyyMMdd";
	public static final String DateFormatQueryDelimiter = ""; // 查询时去掉经过分割
	public static final String TimeFormatQuery = "HHmm";
	public static final String TimeFormatQueryDelimiter = ""; // 查询时去掉经过分割


	/**
	 * Kept independently of personUid; neither setter fills in the other.
	 */
	private Person person;
	private String id;



	/**
	 * A single string despite the plural name, and nothing in this class splits or parses it.
	 */
	private String orderPreIds;
	/**
	 * 药品的uuid 包含机构
	 */
	private String orgProductUid;
	/**
	 * 个人用户uuid
	 */
	private String personUid;
	//个人预留药品信息
	/**
	 * 数量
	 */
	private Double qty;
	/**
	 * 是否删除，0未删除，1已删除
	 */
	private String delFlg;
	/**
	 * 添加时间
	 */
	private Timestamp addDate;
	/**
	 * 添加人id
	 */
	private String addId;
	/**
	 * 更新时间
	 */
	private Timestamp updDate;
	private String updId;
	public String getPersonUid() {
		return personUid;
	}

	public void setPersonUid(String personUid) {
		this.personUid = personUid;
	}

	public String getOrgProductUid() {
		return orgProductUid;
	}

	public void setOrgProductUid(String orgProductUid) {
		this.orgProductUid = orgProductUid;
	}





	public String getOrderPreIds() {
		return orderPreIds;
	}

	public void setOrderPreIds(String orderPreIds) {
		this.orderPreIds = orderPreIds;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getDelFlg() {
		return delFlg;
	}
	public void setDelFlg(String delFlg) {
		this.delFlg = delFlg;
	}
	public Timestamp getAddDate() {
		return addDate;
	}
	public void setAddDate(Timestamp addDate) {
		this.addDate = addDate;
	}
	public String getAddId() {
		return addId;
	}
	public void setAddId(String addId) {
		this.addId = addId;
	}
	public Timestamp getUpdDate() {
		return updDate;
	}
	public void setUpdDate(Timestamp updDate) {
		this.updDate = updDate;
	}
	public String getUpdId() {
		return updId;
	}
	public void setUpdId(String updId) {
		this.updId = updId;
	}
	public Person getPerson() {
		return person;
	}
	public void setPerson(Person person) {
		this.person = person;
	}
	/**
	 * A boxed Double, null until set. Fractions and negatives are accepted, since no check
	 * restricts the value.
	 */
	public Double getQty() {
		return qty;
	}
	public void setQty(Double qty) {
		this.qty = qty;
	}
	
}
