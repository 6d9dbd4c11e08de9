/*
 * Declares no fields of its own, so an order review carries only what CommonColumnsConditionBean
 * holds.
 */
package com.privorix.medicalnetwork.data.conditionbean;

/**
 * 订单评价
 */
public class DDX1004M01E5ConditionBean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = 1L;


}
