/*
 * Wraps a WechatPayDetailContionBean as the payload of a GenericRequestData request through the
 * overridden accessor pair.
 */
package com.privorix.medicalnetwork.data.request;

import com.privorix.medicalnetwork.data.GenericRequestData;
import com.privorix.medicalnetwork.data.conditionbean.WechatPayDetailContionBean;
import com.google.gson.annotations.SerializedName;

/**
 * 微信支付
 */
public class WexinpayRequestData extends GenericRequestData<WechatPayDetailContionBean>{
    /**
     * Serialized as "ecBean"; getBean returns null before setBean stores a bean.
     */
    @SerializedName("ecBean")
    private WechatPayDetailContionBean bean;

    @Override
    public WechatPayDetailContionBean getBean() {
        return bean;
    }

    @Override
    public void setBean(WechatPayDetailContionBean bean) {
        this.bean = bean;
    }
}
