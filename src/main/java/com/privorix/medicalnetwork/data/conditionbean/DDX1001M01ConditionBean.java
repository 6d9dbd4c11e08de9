/*
 * Declares no fields of its own, so an order-list request carries only what
 * CommonColumnsConditionBean holds.
 */
package com.privorix.medicalnetwork.data.conditionbean;

/**
 * 订单清单
 */
public class DDX1001M01ConditionBean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = 1L;


}
