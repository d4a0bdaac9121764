package com.ch999.order.model.bean;

import java.util.List;

/** The order's delivery (order/logistics/v2): the courier, its tracking number and the steps, newest first. */
public class DeliveryDetailData {
    private String expressCompany;
    private String expressNumber;
    private List<Step> list;

    public String getExpressCompany() { return expressCompany; }
    public String getExpressNumber() { return expressNumber; }
    public List<Step> getList() { return list; }

    public static class Step {
        private String time;
        private String content;

        public String getTime() { return time; }
        public String getContent() { return content; }
    }
}
