package com.privorix.medicalnetwork.Event;

/**
 * 健康档案刷新事件: the position of the tab to reload.
 */
public class HealthRecordsEvent {

    private int position;

    /**
     * There are no setters, so one posted instance reads the same in every subscriber.
     */
    public HealthRecordsEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
