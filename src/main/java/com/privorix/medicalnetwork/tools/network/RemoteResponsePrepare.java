/*
 * Callback told when the session-cookie request finishes, whether ok or not.
 */
package com.privorix.medicalnetwork.tools.network;

public interface RemoteResponsePrepare {
	void prepareCompleted(Result result);
}
