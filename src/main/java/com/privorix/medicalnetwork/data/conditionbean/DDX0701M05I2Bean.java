/*
 * Four counts, an overall one plus media, phone and news, held as strings on top of
 * CommonColumnsConditionBean's shared columns. Because they are strings, nothing here checks that
 * they are numeric or that the three parts sum to allCount.
 */
package com.privorix.medicalnetwork.data.conditionbean;

public class DDX0701M05I2Bean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = -4380399038896578098L;

	private String allCount;
	
	private String mediaCount;
	
	private String phoneCount;
	
	private String newsCount;

	public String getAllCount() {
		return allCount;
	}

	public void setAllCount(String allCount) {
		this.allCount = allCount;
	}

	public String getMediaCount() {
		return mediaCount;
	}

	public void setMediaCount(String mediaCount) {
		this.mediaCount = mediaCount;
	}

	public String getPhoneCount() {
		return phoneCount;
	}

	public void setPhoneCount(String phoneCount) {
		this.phoneCount = phoneCount;
	}

	public String getNewsCount() {
		return newsCount;
	}

	public void setNewsCount(String newsCount) {
		this.newsCount = newsCount;
	}
	
}
