/*
 * Serializable class whose only member is its serialVersionUID.
 */
package com.privorix.medicalnetwork.data.conditionbean;

import java.io.Serializable;

/**
 * 个人用户
 */
public class Person implements Serializable {

	private static final long serialVersionUID = 1L;


}
