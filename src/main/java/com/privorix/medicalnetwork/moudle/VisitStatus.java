/*
 * Defines visit status codes 1 to 7, with statusRes and descriptionRes indexed directly by those
 * codes; index 0 holds an empty entry so no offset is needed.
 */
package com.privorix.medicalnetwork.moudle;

public class VisitStatus {
	public static final int APPOINTMENT = 1;
	public static final int PATIENT_CALL = 2;
	public static final int DOCTOR_CANCEL = 3;
	public static final int BLOCK_CALL = 4;
	public static final int UNDONE = 5;
	public static final int DONE = 6;
	public static final int EVALUATED = 7;

	public static String[] statusRes = { "", "预约完成", "患者取消", "医生拒绝", "未接通", "未完成", "已完成", "已评价" };
	public static String[] descriptionRes = {
			"",
			"请在预约时间内确保视频可接通",
			"",
			"",
			"请稍候再试", "", "", "" };
	public static String[] typeRes = {"","400-000-000","视频"};

}
