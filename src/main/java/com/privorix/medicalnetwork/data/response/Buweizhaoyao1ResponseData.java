/*
 * Response type binding GenericResponseData to DDX2501M03ConditionBean; it declares no fields, so
 * Gson maps nothing into fields of this class itself.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX2501M03ConditionBean;

public class Buweizhaoyao1ResponseData extends GenericResponseData<DDX2501M03ConditionBean> {



	@Override
	public DDX2501M03ConditionBean getBean() {
		return null;
	}

	@Override
	public void setBean(DDX2501M03ConditionBean bean) {
	     
	}

}
