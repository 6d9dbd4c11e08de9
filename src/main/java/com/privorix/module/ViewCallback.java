package com.privorix.module;

/**
 * Marker for the views that presenters call back.
 */
public interface ViewCallback {
}
