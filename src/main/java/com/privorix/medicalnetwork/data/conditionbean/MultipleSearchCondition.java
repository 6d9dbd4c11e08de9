/*
 * Adds one group operator string to everything SearchCondition already holds.
 */
package com.privorix.medicalnetwork.data.conditionbean;

public class MultipleSearchCondition extends SearchCondition {

	private static final long serialVersionUID = 1L;
	 
	/**
	 * Held as free text; this class neither checks nor interprets the value.
	 */
	private String searchGroupOperator;
	
	public MultipleSearchCondition()
	{}

	public String getSearchGroupOperator() {
		return searchGroupOperator;
	}

	/**
	 * The parameter name differs from the field, but the value is stored in searchGroupOperator.
	 */
	public void setSearchGroupOperator(String groupSearchOperator) {
		this.searchGroupOperator = groupSearchOperator;
	}
	
 
}
