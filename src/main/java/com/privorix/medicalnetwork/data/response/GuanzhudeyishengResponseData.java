/*
 * Parsed response with a DDX1301D01ConditionBean under "ecBean" and a list of
 * DDX1301M01ConditionBean, returned through the getBean override and getListApp.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1301D01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1301M01ConditionBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GuanzhudeyishengResponseData extends GenericResponseData<DDX1301D01ConditionBean> {
    @SerializedName("ecBean")
    private DDX1301D01ConditionBean bean;

    /**
     * No annotation here, so with Gson's default naming policy the JSON key is the field name
     * "listApp"; renaming this field would change the key it reads.
     */
    private List<DDX1301M01ConditionBean> listApp;

    public List<DDX1301M01ConditionBean> getListApp() {
        return listApp;
    }

    public void setListApp(List<DDX1301M01ConditionBean> listApp) {
        this.listApp = listApp;
    }

    @Override
    public DDX1301D01ConditionBean getBean() {
        return bean;
    }

    @Override
    public void setBean(DDX1301D01ConditionBean bean) {
        this.bean = bean;
    }
}
