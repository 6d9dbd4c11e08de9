/*
 * Request envelope for a StoreBean, which Gson writes under the JSON key "storeBean";
 * AroundMapFragment fills it through setBean.
 */
package com.privorix.medicalnetwork.map;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.google.gson.annotations.SerializedName;

public class StoreRequestData extends GenericRequestData<StoreBean> {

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
