/*
 * Pairs an id with a service text as a serializable bean whose accessors store and return the
 * values unchanged.
 */
package com.privorix.medicalnetwork.data.conditionbean;

import java.io.Serializable;

/**
 * 药店的一项服务
 */
public class OrgService implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String service;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

}
