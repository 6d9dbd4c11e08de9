/*
 * Wraps one WechatPayDetailContionBean that Gson reads from the "ecBean" key, and exposes it
 * through the overridden getBean and setBean. Several other responses here use the same key for
 * different bean types.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.WechatPayDetailContionBean;
import com.google.gson.annotations.SerializedName;

public class WexinpayResponseData extends GenericResponseData<WechatPayDetailContionBean>{
	@SerializedName("ecBean")
	private WechatPayDetailContionBean bean;

	@Override
	public WechatPayDetailContionBean getBean() {
		return bean;
	}

	@Override
	public void setBean(WechatPayDetailContionBean bean) {
		this.bean = bean;
	}

}
