package com.privorix.medicalnetwork.Event;

import java.util.Date;

/**
 * 选择的预约时间: the day, the id of the time slot and its text (e.g. "09:00-09:30").
 */
public class PickTimeEvent {

    private Date orderDate;
    private String id;
    private String time;

    /**
     * There are no setters, but the Date is the caller's own object. Changing it later changes the
     * event.
     */
    public PickTimeEvent(Date orderDate, String id, String time) {
        this.orderDate = orderDate;
        this.id = id;
        this.time = time;
    }

    public Date getOrderDate() {
        return orderDate;
    }

    public String getId() {
        return id;
    }

    public String getTime() {
        return time;
    }
}
