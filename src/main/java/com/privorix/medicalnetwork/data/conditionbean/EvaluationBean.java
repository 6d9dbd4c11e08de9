/*
 * Declares no fields of its own; everything it carries comes from CommonColumnsConditionBean.
 */
package com.privorix.medicalnetwork.data.conditionbean;

/**
 * 订单评价
 */
public class EvaluationBean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = 1L;


}
