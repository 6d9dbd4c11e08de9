/*
 * Parsed response combining a DDX1101M01C9Bean under "c9Bean", a ProductFromNet object and a list
 * of DDX1101M01A22Bean. Only the bean carries an annotation; the other two are read from keys
 * equal to their field names.
 */
package com.privorix.medicalnetwork.data.response;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M01A22Bean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M01C9Bean;
import com.privorix.medicalnetwork.data.conditionbean.ProductFromNet;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MedicalYhResponseData extends GenericResponseData<DDX1101M01C9Bean> {

    /**
     * Read from the JSON key "productFromNet" under Gson's default naming; null when the key is
     * absent.
     */
    private ProductFromNet productFromNet;
    /**
     * The key here is "StoreDeliverySetList" with a capital S, exactly as the field is spelled;
     * the setter's lower-case parameter does not affect parsing because Gson writes the field
     * directly.
     */
    private List<DDX1101M01A22Bean> StoreDeliverySetList;
    @SerializedName("c9Bean")
    private DDX1101M01C9Bean bean;

    public ProductFromNet getProductFromNet() {
        return productFromNet;
    }

    public void setProductFromNet(ProductFromNet productFromNet) {
        this.productFromNet = productFromNet;
    }

    public List<DDX1101M01A22Bean> getStoreDeliverySetList() {
        return StoreDeliverySetList;
    }

    public void setStoreDeliverySetList(List<DDX1101M01A22Bean> storeDeliverySetList) {
        StoreDeliverySetList = storeDeliverySetList;
    }

    @Override
    public DDX1101M01C9Bean getBean() {
        return bean;
    }

    @Override
    public void setBean(DDX1101M01C9Bean bean) {
        this.bean = bean;
    }
}
