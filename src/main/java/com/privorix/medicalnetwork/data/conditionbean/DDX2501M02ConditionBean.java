/*
 * Builds a department tree, where each node holds a name and a list of child nodes of the same
 * type. For example, a node with two children whose own deptList is null is a tree two levels
 * deep. The type puts no limit on depth.
 */
package com.privorix.medicalnetwork.data.conditionbean;

import java.util.List;

/**
 * 科室，及其下级科室
 */
public class DDX2501M02ConditionBean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = 1L;

	private String depNm;
	/**
	 * Code walking the tree must treat both null and an empty list as a leaf, since the bean
	 * allows either.
	 */
	private List<DDX2501M02ConditionBean> deptList;

	public String getDepNm() {
		return depNm;
	}

	public void setDepNm(String depNm) {
		this.depNm = depNm;
	}

	public List<DDX2501M02ConditionBean> getDeptList() {
		return deptList;
	}

	public void setDeptList(List<DDX2501M02ConditionBean> deptList) {
		this.deptList = deptList;
	}

}
