/*
 * Wraps one DDX1206M02I3Bean for GenericRequestData; the overridden getter and setter share a
 * single field, which Gson serializes under the JSON key "i3Bean".
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1206M02I3Bean;
import com.google.gson.annotations.SerializedName;

public class DianhuazixunRequestData extends GenericRequestData<DDX1206M02I3Bean> {
	@SerializedName("i3Bean")
	private DDX1206M02I3Bean bean;

	@Override
	public DDX1206M02I3Bean getBean() {

		return bean;
	}

	@Override
	public void setBean(DDX1206M02I3Bean bean) {

		this.bean = bean;
	}

}
