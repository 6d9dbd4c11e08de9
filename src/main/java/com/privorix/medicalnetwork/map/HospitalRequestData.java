/*
 * Request envelope for a HospitalBean, which Gson writes under the JSON key "hospitalBean";
 * AroundMapFragment fills it through setBean.
 */
package com.privorix.medicalnetwork.map;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.google.gson.annotations.SerializedName;

public class HospitalRequestData extends GenericRequestData<HospitalBean> {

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
