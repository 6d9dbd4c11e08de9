/*
 * Listener that SdkHelper calls for each received inner message; SdkHelper ignores the result.
 */
package com.privorix.nimlib.innermessage;

public interface OnInnerMessageCallback {
	boolean onMessage(InnerMessage msg);
}
