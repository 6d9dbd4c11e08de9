/*
 * Response payload with one DDX1206M02I3Bean under "i3Bean" and two lists of DoctorHealthBean,
 * datalist and dataViplist. Gson fills each field separately, so either list may be null when its
 * key is missing; only the single bean goes through the generic getBean/setBean.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1206M02I3Bean;
import com.privorix.medicalnetwork.data.conditionbean.DoctorHealthBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DianhuazixunResponseData extends GenericResponseData<DDX1206M02I3Bean> {

	@SerializedName("i3Bean")
	private DDX1206M02I3Bean bean;
	private List<DoctorHealthBean> datalist;
	private List<DoctorHealthBean> dataViplist;
	
	
	public List<DoctorHealthBean> getDatalist() {
		return datalist;
	}

	public void setDatalist(List<DoctorHealthBean> datalist) {
		this.datalist = datalist;
	}

	public List<DoctorHealthBean> getDataViplist() {
		return dataViplist;
	}

	public void setDataViplist(List<DoctorHealthBean> dataViplist) {
		this.dataViplist = dataViplist;
	}

	@Override
	public DDX1206M02I3Bean getBean() {
		return bean;
	}

	@Override
	public void setBean(DDX1206M02I3Bean bean) {
       this.bean=bean;		
	}

}
