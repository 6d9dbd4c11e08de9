package com.privorix.medicalnetwork.data.conditionbean;

/**
 * Adds the page to load (pageNo, starting at 1) and the number of rows per page.
 */
public class PaginationCondition extends BaseCondition {

	private static final long serialVersionUID = 1L;

	/**
	 * Both are 0 until set; nothing here checks that pageNo starts at 1 or that pageSize is
	 * positive.
	 */
	private int pageNo;
	private int pageSize;

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

}
