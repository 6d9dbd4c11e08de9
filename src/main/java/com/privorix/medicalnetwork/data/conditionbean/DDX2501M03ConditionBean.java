/*
 * Declares no fields of its own, so finding drugs by body part carries only what
 * CommonColumnsConditionBean holds.
 */
package com.privorix.medicalnetwork.data.conditionbean;

/**
 * 部位找药
 */
public class DDX2501M03ConditionBean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = 1L;


}
