/*
 * Ties a hospital code to a HospitalFromNet object and a list of DoctorBean, beside the
 * CommonColumnsConditionBean columns. The three are set independently, so nothing here checks that
 * the doctors or hospital data match the code.
 */
package com.privorix.medicalnetwork.data.conditionbean;

import java.util.List;

public class DDX2101M01C7Bean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = -2541626447649195270L;

	private String hoId; // 医院编码
	private HospitalFromNet hospitalFromNet;
	/**
	 * Null until set and kept by reference, so callers must check for null before iterating.
	 */
	private List<DoctorBean> docList;

	public String getHoId() {
		return hoId;
	}

	public void setHoId(String hoId) {
		this.hoId = hoId;
	}

	public HospitalFromNet getHospitalFromNet() {
		return hospitalFromNet;
	}

	public void setHospitalFromNet(HospitalFromNet hospitalFromNet) {
		this.hospitalFromNet = hospitalFromNet;
	}

	public List<DoctorBean> getDocList() {
		return docList;
	}

	public void setDocList(List<DoctorBean> docList) {
		this.docList = docList;
	}

}
