package com.privorix.module;

/**
 * A presenter's answers to its view. action names the request (226 account login, 227 IM login).
 */
public interface ViewHandler {
    /**
     * Called with the action code the request was made under, for example 226.
     */
    void onResult(int action, Object data);

    void onError(int action, Object err);
}
