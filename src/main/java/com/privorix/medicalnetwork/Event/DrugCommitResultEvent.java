/*
 * Holds one public integer state, given at construction, for a cart order submission.
 */
package com.privorix.medicalnetwork.Event;

/**
 * 提交购物车订单状态
 */
public class DrugCommitResultEvent {
    public int state;
    public DrugCommitResultEvent(int state){
        this.state=state;
    }
}
