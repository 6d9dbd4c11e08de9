/*
 * Stand-in for the NetEase IM SDK interface com.netease.nimlib.sdk.Observer (an event listener
 * registered with the observe... methods).
 */
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T event);
}
