/*
 * Three call states, Alert, Calling and Finish, carried by CallEvent.
 */
package com.privorix.nimlib.innermessage;

/**
 * 通话的状态
 */
public enum CallStatus {
    Alert, Calling, Finish
}
