/*
 * Response type for DDX0901D01ConditionBean that declares no fields, so parsing into it keeps no
 * payload beyond what GenericResponseData itself maps.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX0901D01ConditionBean;

public class JiaguanzhuRessponseData extends GenericResponseData<DDX0901D01ConditionBean> {
    @Override
    public DDX0901D01ConditionBean getBean() {
        return null;
    }

    @Override
    public void setBean(DDX0901D01ConditionBean bean) {

    }
}
