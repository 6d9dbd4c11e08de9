/*
 * Carries a doctor id, a phone number and a VIP order id, all plain strings that start null, on
 * top of CommonColumnsConditionBean. This class does not check the phone number's format.
 */
package com.privorix.medicalnetwork.data.conditionbean;

public class RonglianCallbackConditionBean extends  CommonColumnsConditionBean{
	private static final long serialVersionUID = -3217865353259924601L;
	
	private String doctorId;
	private String phoneNum;
	private String vipOrderId;
	
	public String getDoctorId() {
		return doctorId;
	}
	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}
	public String getPhoneNum() {
		return phoneNum;
	}
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
	public String getVipOrderId() {
		return vipOrderId;
	}
	public void setVipOrderId(String vipOrderId) {
		this.vipOrderId = vipOrderId;
	}

}
