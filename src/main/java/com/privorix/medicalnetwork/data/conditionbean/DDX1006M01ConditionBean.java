/*
 * Holds one invoice title record, made of its own id, the owning personId and the title text, as
 * plain getters and setters.
 */
package com.privorix.medicalnetwork.data.conditionbean;

/**
 * 发票信息
 */
public class DDX1006M01ConditionBean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * Kept apart from id: id names this invoice record and personId names the person it belongs
	 * to.
	 */
	private String personId;
	private String invoiceTitle;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getInvoiceTitle() {
		return invoiceTitle;
	}

	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}

}
