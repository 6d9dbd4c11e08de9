/*
 * Holds a list of drugs, a memo and a visit id on top of the inherited columns.
 */
package com.privorix.medicalnetwork.data.conditionbean;

import java.util.List;

/**
 * 推荐药品
 */
public class RecommendDrugs extends CommonColumnsConditionBean {

	/**
	 * Null until set and shared by reference, so elements added through the getter land in this
	 * bean.
	 */
	private List<DrugBean> drugList;
	private String memo;
	private String visitId;

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public List<DrugBean> getDrugList() {
		return drugList;
	}

	public void setDrugList(List<DrugBean> drugList) {
		this.drugList = drugList;
	}

	public String getVisitId() {
		return visitId;
	}

	public void setVisitId(String visitId) {
		this.visitId = visitId;
	}

}
