/*
 * Carries a ConsultationBean as the payload of a GenericResponseData response, and Gson reads and
 * writes that payload under the JSON key "svBean".
 */
package com.privorix.module.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.module.model.ConsultationBean;
import com.google.gson.annotations.SerializedName;

public class ConsultationResponse extends GenericResponseData<ConsultationBean> {
    @SerializedName("svBean")
	ConsultationBean bean;
    
	@Override
	public ConsultationBean getBean() {
		return bean;
	}

	@Override
	public void setBean(ConsultationBean bean) {
		this.bean=bean;
	}
}
