/*
 * Callback contract that receives a request's outcome as one string.
 */
package com.privorix.medicalnetwork.tools.myinterface;

public interface HttpInterface {
    void httpResult(String result);
}
