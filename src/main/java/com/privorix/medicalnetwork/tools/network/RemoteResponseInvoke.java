/*
 * Callback that receives the evaluated Result of a RemoteProcess request.
 */
package com.privorix.medicalnetwork.tools.network;

import com.privorix.medicalnetwork.data.GenericResponseData;

public interface RemoteResponseInvoke<T extends GenericResponseData<?>> {
	void InvokeCompleted(Result<T> result);
}
