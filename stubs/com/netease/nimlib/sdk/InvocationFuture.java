/*
 * Stand-in for the NetEase IM SDK interface com.netease.nimlib.sdk.InvocationFuture (the pending
 * answer of a request).
 */
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    /**
     * The callback gets the answer on the main looper; when the answer came before, at once.
     */
    void setCallback(RequestCallback<T> callback);
}
