/*
 * Holds one EvaluationBean for GenericRequestData under the JSON key "e5Bean". The field has no
 * private modifier, so code in the same package can also read or replace it directly.
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.EvaluationBean;
import com.google.gson.annotations.SerializedName;

public class EvaluationRequest extends GenericRequestData<EvaluationBean> {

	@SerializedName("e5Bean")
	EvaluationBean e5Bean;

	@Override
	public EvaluationBean getBean() {

		return e5Bean;
	}

	@Override
	public void setBean(EvaluationBean bean) {

		e5Bean = bean;
	}

}
