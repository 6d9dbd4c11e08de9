/*
 * Serializable class whose only member is its serialVersionUID.
 */
package com.privorix.medicalnetwork.data.conditionbean;

import java.io.Serializable;

/**
 * 商品
 */
public class ProductFromNet implements Serializable {

	private static final long serialVersionUID = 1L;


}
