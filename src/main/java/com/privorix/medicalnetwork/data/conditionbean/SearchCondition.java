package com.privorix.medicalnetwork.data.conditionbean;

/**
 * Paged condition used as the base of search conditions.
 */
public class SearchCondition extends PaginationCondition {

	/**
	 * Adds nothing to PaginationCondition; pageNo and pageSize come from there.
	 */
	private static final long serialVersionUID = 1L;

}
