/*
 * Pairs the bean decoded from the "b2Bean" key with a list of OrgService. The list has no explicit
 * JSON name, so under Gson's default naming it is read from the "list" key.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX2001M01B2Bean;
import com.privorix.medicalnetwork.data.conditionbean.OrgService;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class YaodianResponseData extends
		GenericResponseData<DDX2001M01B2Bean> {
	@SerializedName("b2Bean")
	private DDX2001M01B2Bean bean;

	private List<OrgService> list;

	public List<OrgService> getList() {
		return list;
	}

	public void setList(List<OrgService> list) {
		this.list = list;
	}

	@Override
	public DDX2001M01B2Bean getBean() {
		return bean;
	}

	@Override
	public void setBean(DDX2001M01B2Bean bean) {
		this.bean = bean;
	}

}
