/*
 * Event whose constructor copies the city, depId, sort and vip arguments into the inherited
 * condition-bean fields through their setters.
 */
package com.privorix.medicalnetwork.Event;

import com.privorix.medicalnetwork.data.conditionbean.DDX1201M01ConditionBean;

public class DDX1201M01Event extends DDX1201M01ConditionBean{

    public DDX1201M01Event(String city, String depId, String sord, String vip) {
        setCity(city);
        setDepId(depId);
        setSord(sord);
        setIfVip(vip);
    }

}
