/*
 * Parsed response holding a DDX1206M02I1Bean under "i1Bean" and a list of DrugBean entries.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1206M02I1Bean;
import com.privorix.medicalnetwork.data.conditionbean.DrugBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class I1ResponsData extends GenericResponseData<DDX1206M02I1Bean> {
    @SerializedName("i1Bean")
    private DDX1206M02I1Bean bean;
    // 药品实体列表
    private List<DrugBean> dataList;

    public List<DrugBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DrugBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public DDX1206M02I1Bean getBean() {
        return bean;
    }

    @Override
    public void setBean(DDX1206M02I1Bean bean) {
        this.bean = bean;
    }
}
