/*
 * Parsed response holding a DDX1206M01I14Bean under "i14Bean" and two lists of DoctorHealthBean,
 * read from "dataList" and "dataVipList", each with its own getter and setter.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1206M01I14Bean;
import com.privorix.medicalnetwork.data.conditionbean.DoctorHealthBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Jkda_quanbuResponseData extends GenericResponseData<DDX1206M01I14Bean> {
    @SerializedName("i14Bean")
    private DDX1206M01I14Bean bean;

    @SerializedName("dataList")
    private List<DoctorHealthBean> dataList;

    /**
     * Shares its element type with dataList but is filled only from its own key, so callers
     * wanting every entry must read both lists; either may be null when its key is absent.
     */
    @SerializedName("dataVipList")
    private List<DoctorHealthBean> dataVipList;

    public List<DoctorHealthBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DoctorHealthBean> dataList) {
        this.dataList = dataList;
    }

    public List<DoctorHealthBean> getDataVipList() {
        return dataVipList;
    }

    public void setDataVipList(List<DoctorHealthBean> dataVipList) {
        this.dataVipList = dataVipList;
    }

    @Override
    public DDX1206M01I14Bean getBean() {
        return bean;
    }

    @Override
    public void setBean(DDX1206M01I14Bean bean) {
        this.bean = bean;
    }
}
