/*
 * Request payload wrapping one DDX0401M0102I21Bean, serialized by Gson and accessed through the
 * superclass's typed getBean/setBean.
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX0401M0102I21Bean;
import com.google.gson.annotations.SerializedName;

public class YinsiRequestData extends GenericRequestData<DDX0401M0102I21Bean> {

	/**
	 * Written to JSON as "i21Bean"; with Gson's default settings a null bean is left out of the
	 * output.
	 */
	@SerializedName("i21Bean")
	private DDX0401M0102I21Bean bean;
	
	@Override
	public DDX0401M0102I21Bean getBean() {
		return bean;
	}
	@Override
	public void setBean(DDX0401M0102I21Bean bean) {
		this.bean=bean;
	}

	

}
