/*
 * Adds no fields; it carries only what CommonColumnsConditionBean defines.
 */
package com.privorix.medicalnetwork.data.conditionbean;

/**
 * 订单明细
 */
public class OrderDetailConditionBean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = 1L;


}
