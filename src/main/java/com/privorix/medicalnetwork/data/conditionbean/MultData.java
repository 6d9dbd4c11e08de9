/*
 * Records one stored attachment with its type, storage location kind, size, extension, key, delete
 * flag and the creator and updater with their timestamps. It is Serializable and can be built
 * empty or through a constructor that takes every field except the id.
 */
package com.privorix.medicalnetwork.data.conditionbean;

import java.io.Serializable;
import java.sql.Timestamp;

public class MultData implements Serializable {

	private static final long serialVersionUID = 2616259628073814226L;

	// ID
	private String id;

	// 附件类型：00 问诊、01 头像、02 处方、03 评论、04 认证、05用户反馈 、06诊疗建议
	private String type;

	// 存放区分 0：FTP、1：ALIYUN OSS、3：七牛OSS
	private String locationType;

	// 大小
	private Long size;

	// 后缀
	private String extNm;

	// 标识地址或key
	private String multKey;

	// 删除区分
	private String delFlg;

	// 创建时间
	private Timestamp addDate;

	// 创建者
	private String addId;

	// 更新时间
	private Timestamp updDate;

	// 更新者
	private String updId;

	/**
	 * Leaves all fields null, including size.
	 */
	public MultData() {
		super();
	}

	/**
	 * The id is not a parameter, so an object built this way has a null id until setId is called.
	 */
	public MultData(String type, String locationType, Long size, String extNm,
			String multKey, String delFlg, Timestamp addDate, String addId,
			Timestamp updDate, String updId) {
		super();
		this.type = type;
		this.locationType = locationType;
		this.size = size;
		this.extNm = extNm;
		this.multKey = multKey;
		this.delFlg = delFlg;
		this.addDate = addDate;
		this.addId = addId;
		this.updDate = updDate;
		this.updId = updId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLocationType() {
		return locationType;
	}

	public void setLocationType(String locationType) {
		this.locationType = locationType;
	}

	/**
	 * Returns the Long wrapper, which is null when the object was built empty or given a null
	 * size, so unboxing it directly can throw.
	 */
	public Long getSize() {
		return size;
	}

	/**
	 * Takes a primitive long, so this setter can never put size back to null; passing a null Long
	 * here unboxes and throws NullPointerException.
	 */
	public void setSize(long size) {
		this.size = size;
	}

	public String getExtNm() {
		return extNm;
	}

	public void setExtNm(String extNm) {
		this.extNm = extNm;
	}

	public String getMultKey() {
		return multKey;
	}

	public void setMultKey(String multKey) {
		this.multKey = multKey;
	}

	public String getDelFlg() {
		return delFlg;
	}

	public void setDelFlg(String delFlg) {
		this.delFlg = delFlg;
	}

	/**
	 * Timestamps are kept by reference, so changing a returned Timestamp changes this object's
	 * stored value.
	 */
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


}
