package com.privorix.module.model;

import com.privorix.medicalnetwork.data.conditionbean.BaseCondition;

/**
 * 咨询 (the "svBean" of ConsultationRequest/ConsultationResponse).
 */
public class ConsultationBean extends BaseCondition {
}
