/*
 * Stand-in for the NetEase IM SDK interface com.netease.nimlib.sdk.RequestCallback (the answer
 * to a request such as log-in or send).
 */
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T result);

    /**
     * @param code 414 for a log-in without an account, 401 for a message sent while not logged in
     */
    void onFailed(int code);
}
