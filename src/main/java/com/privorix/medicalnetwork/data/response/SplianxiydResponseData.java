/*
 * Holds a Gson-decoded response: the typed bean from the JSON key "a23Bean" and a list of
 * DoctorBean from "docList". getBean and setBean override the base class's accessors, so callers
 * working through GenericResponseData read and write this same field.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M01A23Bean;
import com.privorix.medicalnetwork.data.conditionbean.DoctorBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SplianxiydResponseData extends
		GenericResponseData<DDX1101M01A23Bean> {
	@SerializedName("a23Bean")
	private DDX1101M01A23Bean bean;
	@SerializedName("docList")
	private List<DoctorBean> docList;

	public List<DoctorBean> getDocList() {
		return docList;
	}

	public void setDocList(List<DoctorBean> docList) {
		this.docList = docList;
	}

	@Override
	public DDX1101M01A23Bean getBean() {
		return bean;
	}

	@Override
	public void setBean(DDX1101M01A23Bean bean) {
		this.bean = bean;
	}

}
