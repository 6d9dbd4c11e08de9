/*
 * Response envelope whose StoreBean Gson reads from the JSON key "storeBean";
 * AroundMapFragment.onEvent recognises store results by this class.
 */
package com.privorix.medicalnetwork.map;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.google.gson.annotations.SerializedName;

public class StoreResponseData extends GenericResponseData<StoreBean> {

	@SerializedName("storeBean")
	StoreBean bean;

	@Override
	public StoreBean getBean() {
		return bean;
	}

	@Override
	public void setBean(StoreBean bean) {
		this.bean = bean;
	}

}
