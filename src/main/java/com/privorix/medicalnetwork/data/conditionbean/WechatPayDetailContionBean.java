package com.privorix.medicalnetwork.data.conditionbean;

/**
 * 微信支付
 */
public class WechatPayDetailContionBean extends CommonColumnsConditionBean {

	private static final long serialVersionUID = 1L;


}
