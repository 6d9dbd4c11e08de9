package com.privorix.medicalnetwork.tools.network;

import com.privorix.medicalnetwork.data.GenericResponseData;

/**
 * Outcome of a remote call: whether it succeeded, whether the server sent messages (field
 * errors, action errors or action messages in the data), a local message (e.g. the network
 * error) and the parsed response data. A new Result is not successful until markOk().
 */
public class Result<T extends GenericResponseData> {

    private boolean success;

    private boolean hasMessage;

    private String message;

    private T data;

    public Result() {
    }

    public boolean isSuccess() {
        return success;
    }

    public void markOk() {
        success = true;
    }

    public void markError() {
        success = false;
    }

    public boolean isHasMessage() {
        return hasMessage;
    }

    public void setHasMessage(boolean hasMessage) {
        this.hasMessage = hasMessage;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

}
