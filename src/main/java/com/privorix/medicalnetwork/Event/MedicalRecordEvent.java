package com.privorix.medicalnetwork.Event;

/**
 * 药单页切换事件: the position of the order tab now shown.
 */
public class MedicalRecordEvent {

    private int position;

    /**
     * There are no setters, so one posted instance reads the same in every subscriber.
     */
    public MedicalRecordEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
