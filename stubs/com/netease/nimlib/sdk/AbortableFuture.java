/*
 * Stand-in for the NetEase IM SDK interface com.netease.nimlib.sdk.AbortableFuture (a pending
 * answer that can be called off).
 */
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    /**
     * Calls the request off if it has not been answered yet; its callback is then never called.
     *
     * @return true when it was still pending
     */
    boolean abort();
}
