/*
 * Response envelope whose HospitalBean Gson reads from the JSON key "hospitalBean";
 * AroundMapFragment.onEvent recognises hospital results by this class.
 */
package com.privorix.medicalnetwork.map;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.google.gson.annotations.SerializedName;

public class HospitalResponseData extends GenericResponseData<HospitalBean> {

	@SerializedName("hospitalBean")
	HospitalBean bean;

	@Override
	public HospitalBean getBean() {
		return bean;
	}

	@Override
	public void setBean(HospitalBean bean) {
		this.bean = bean;
	}

}
