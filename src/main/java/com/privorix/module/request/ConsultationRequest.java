/*
 * Carries a ConsultationBean as the payload of a GenericRequestData request, and Gson reads and
 * writes that payload under the JSON key "svBean".
 */
package com.privorix.module.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.module.model.ConsultationBean;
import com.google.gson.annotations.SerializedName;

public class ConsultationRequest extends GenericRequestData<ConsultationBean>{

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
