package com.privorix.medicalnetwork.data.conditionbean;

import java.io.Serializable;

/**
 * Root of every condition bean sent to or read from the server. Serializable, so beans can be
 * passed in Intent extras.
 */
public class BaseCondition implements Serializable {

	/**
	 * Kept at 1L; changing it stops earlier serialized beans from being read back.
	 */
	private static final long serialVersionUID = 1L;

}
