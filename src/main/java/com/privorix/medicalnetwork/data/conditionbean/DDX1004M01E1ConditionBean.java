/*
 * Declares no fields of its own, so deleting an order carries only what CommonColumnsConditionBean
 * holds.
 */
package com.privorix.medicalnetwork.data.conditionbean;

/**
 * 删除订单
 */
public class DDX1004M01E1ConditionBean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = 1L;


}
