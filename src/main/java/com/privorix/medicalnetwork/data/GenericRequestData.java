/*
 * Abstract holder for a request's condition bean, typed T extends BaseCondition, read and replaced
 * through getBean and setBean.
 */
package com.privorix.medicalnetwork.data;

import com.privorix.medicalnetwork.data.conditionbean.BaseCondition;

public abstract class GenericRequestData<T extends BaseCondition> {

    // Entity对象进行Json序列化的内容，需要在Http请求类中单独设定
    abstract public T getBean();

    abstract public void setBean(T t);

}
