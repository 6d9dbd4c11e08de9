/*
 * Pairs the bean decoded from the "i1Bean" key with a single DrugBean held in docBean. docBean has
 * no explicit JSON name, so under Gson's default naming it is read from the "docBean" key.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1206M02I1Bean;
import com.privorix.medicalnetwork.data.conditionbean.DrugBean;
import com.google.gson.annotations.SerializedName;

public class VidoResponseData extends GenericResponseData<DDX1206M02I1Bean>{
	@SerializedName("i1Bean")
	private DDX1206M02I1Bean bean;
	private DrugBean docBean;
	public DrugBean getDocBean() {
		return docBean;
	}

	public void setDocBean(DrugBean docBean) {
		this.docBean = docBean;
	}

	@Override
	public DDX1206M02I1Bean getBean() {
		return bean;
	}

	@Override
	public void setBean(DDX1206M02I1Bean bean) {
		this.bean=bean;
	}

	
}
