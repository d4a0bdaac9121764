package com.ch999.order.model.bean;

import java.util.List;

/** An order's dynamics (dynamics/process/v1): how far it is from the located user, and its steps, newest first. */
public class OrderDynamicsEntity {
    private String distance;
    private List<Step> list;

    public String getDistance() { return distance; }
    public List<Step> getList() { return list; }

    public static class Step {
        private String title;
        private String time;

        public String getTitle() { return title; }
        public String getTime() { return time; }
    }
}
