/*
 * Two-value enum marking the start and the finish of a refresh.
 */
package com.privorix.module.utis;

public enum  RefreshEvent {
    Start,
    Finish,
}
