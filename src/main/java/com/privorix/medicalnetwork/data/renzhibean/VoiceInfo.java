/*
 * Holds one voice-keyword row as strings with plain accessors; unlike the conditionbean classes
 * shown, it does not implement Serializable.
 */
package com.privorix.medicalnetwork.data.renzhibean;

/**
 * 语音关键字记录（表 ROBY_TABLE_VOICE 的一行）
 */
public class VoiceInfo {


	private String id;
	private String tag;
	private String keyword;
	private String action;
	private String pck;
	/**
	 * ctime is kept as text, so ordering by it depends on the string format it was written in.
	 */
	private String ctime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getPck() {
		return pck;
	}

	public void setPck(String pck) {
		this.pck = pck;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

}
