/*
 * Wraps a DDX1101M01A24Bean as the payload of a GenericRequestData request, exposed through
 * getBean and setBean.
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M01A24Bean;
import com.google.gson.annotations.SerializedName;

/**
 * 评价
 */

public class SppingjiaRequestData  extends GenericRequestData<DDX1101M01A24Bean> {

        /**
         * Keyed "a24Bean"; Gson writes this key into the request, not the field name.
         */
        @SerializedName("a24Bean")
        private DDX1101M01A24Bean bean;

        @Override
        public DDX1101M01A24Bean getBean() {
            return bean;
        }

        @Override
        public void setBean(DDX1101M01A24Bean bean) {
            this.bean = bean;
        }

}
