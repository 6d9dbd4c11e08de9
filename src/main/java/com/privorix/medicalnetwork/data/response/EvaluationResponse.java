/*
 * Response payload holding one EvaluationBean parsed by Gson from the key "e5Bean", exposed via
 * the typed getBean/setBean.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.EvaluationBean;
import com.google.gson.annotations.SerializedName;

public class EvaluationResponse extends GenericResponseData<EvaluationBean> {

	/**
	 * Package-private rather than private, so classes in this package can read it directly.
	 */
	@SerializedName("e5Bean")
	EvaluationBean e5Bean;
	
	@Override
	public EvaluationBean getBean() {
	  
		return e5Bean;
	}

	@Override
	public void setBean(EvaluationBean bean) {
           this.e5Bean=bean;
	}

	 
}
