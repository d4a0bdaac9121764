package com.ch999.order.model.bean;

/** The estimated arrival of an order sent to an address (order/getEstimateArriveTime/v1). */
public class OrderExpressArriveTimeBean {
    private String arriveTime;

    public String getArriveTime() { return arriveTime; }
}
