/*
 * Base for HTTP response classes. Each subclass declares, through getBean and setBean, the typed
 * bean read from JSON. This class holds the server's field errors, action errors and action
 * messages, which every response shares.
 */
package com.privorix.medicalnetwork.data;

import com.privorix.medicalnetwork.data.conditionbean.BaseCondition;

import java.util.List;
import java.util.Map;

public abstract class GenericResponseData<T extends BaseCondition> {

    // Entity对象进行Json反序列化的内容，需要在Http响应类中单独设定
    abstract public T getBean();

    abstract public void setBean(T t);

    // 服务器返回的字段错误（键如 "ecBean.code"）、动作错误和动作消息
    private Map<String, Object> fieldErrors;

    private List<String> actionErrors;

    private List<String> actionMessages;

    /**
     * Returns a raw Map, so callers get untyped keys and Object values and must cast them.
     */
    public Map getFieldErrors() {
        return fieldErrors;
    }

    public void setFieldErrors(Map<String, Object> fieldErrors) {
        this.fieldErrors = fieldErrors;
    }

    public List<String> getActionErrors() {
        return actionErrors;
    }

    public void setActionErrors(List<String> actionErrors) {
        this.actionErrors = actionErrors;
    }

    public List<String> getActionMessages() {
        return actionMessages;
    }

    public void setActionMessages(List<String> actionMessages) {
        this.actionMessages = actionMessages;
    }

}
