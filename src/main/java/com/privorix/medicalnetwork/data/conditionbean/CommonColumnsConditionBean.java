package com.privorix.medicalnetwork.data.conditionbean;

/**
 * Columns shared by the business beans: the device the request comes from ("ANDROID").
 */
public class CommonColumnsConditionBean extends SearchCondition {

	private static final long serialVersionUID = 1L;

	/**
	 * There is no default; it stays null until each request sets it.
	 */
	private String sourceDevice;

	public String getSourceDevice() {
		return sourceDevice;
	}

	public void setSourceDevice(String sourceDevice) {
		this.sourceDevice = sourceDevice;
	}

}
