/*
 * Callback contract for a view that is told when a code is sent to a phone number or when an error
 * occurs.
 */
package com.privorix.module.viewHandler;

import com.privorix.module.ViewCallback;

public interface MobLoginView extends ViewCallback {
	void onSendCode(String phoneNum);
	void onError();
}
