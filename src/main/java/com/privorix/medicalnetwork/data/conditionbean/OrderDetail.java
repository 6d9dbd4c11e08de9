/*
 * Serializable class whose only member is its serialVersionUID.
 */
package com.privorix.medicalnetwork.data.conditionbean;

import java.io.Serializable;

/**
 * 订单明细
 */
public class OrderDetail implements Serializable {

	private static final long serialVersionUID = 1L;


}
