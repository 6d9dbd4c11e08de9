/*
 * Holds a Gson-decoded response built around the bean under the "a22Bean" key. It also carries a
 * DrugBean list, one ProductFromNet object and a second list of the same bean type. Only the bean
 * has an explicit JSON name; the other fields take their keys from their field names under Gson's
 * default naming.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M01A22Bean;
import com.privorix.medicalnetwork.data.conditionbean.DrugBean;
import com.privorix.medicalnetwork.data.conditionbean.ProductFromNet;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SpshuomingshuResponseData extends GenericResponseData<DDX1101M01A22Bean>{
	@SerializedName("a22Bean")
	private DDX1101M01A22Bean bean;

	private List<DrugBean> storeProductSetList;
	private ProductFromNet productFromNet;
	/**
	 * The capital S makes the default JSON key "StoreDeliverySetList", so renaming the field
	 * changes which key it is read from.
	 */
	private List<DDX1101M01A22Bean> StoreDeliverySetList;
	public ProductFromNet getProductFromNet() {
		return productFromNet;
	}

	public void setProductFromNet(ProductFromNet productFromNet) {
		this.productFromNet = productFromNet;
	}

	public List<DrugBean> getStoreProductSetList() {
		return storeProductSetList;
	}

	public void setStoreProductSetList(List<DrugBean> storeProductSetList) {
		this.storeProductSetList = storeProductSetList;
	}

	public List<DDX1101M01A22Bean> getStoreDeliverySetList() {
		return StoreDeliverySetList;
	}

	public void setStoreDeliverySetList(
			List<DDX1101M01A22Bean> storeDeliverySetList) {
		StoreDeliverySetList = storeDeliverySetList;
	}

	@Override
	public DDX1101M01A22Bean getBean() {
		return bean;
	}

	@Override
	public void setBean(DDX1101M01A22Bean bean) {
		this.bean=bean;
	}

}
