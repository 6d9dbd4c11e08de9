/*
 * Wraps a single DDX1101D02ConditionBean for GenericRequestData; getBean and setBean share one
 * field, which Gson serializes under the JSON key "doctorBean" rather than "ecBean".
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101D02ConditionBean;
import com.google.gson.annotations.SerializedName;

public class GuanzhuDoctorRequestData extends GenericRequestData<DDX1101D02ConditionBean> {
	@SerializedName("doctorBean")
	private DDX1101D02ConditionBean bean;

	@Override
	public DDX1101D02ConditionBean getBean() {

		return bean;
	}

	@Override
	public void setBean(DDX1101D02ConditionBean bean) {

		this.bean = bean;
	}
}
