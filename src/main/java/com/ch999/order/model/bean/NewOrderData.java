package com.ch999.order.model.bean;

import java.util.List;

/**
 * An order's detail (order/detail/v1 as OrderServiceRequest asks it): its number, its state with the labels on
 * top and the server's time, and the price block.
 */
public class NewOrderData {

    private long orderId;
    private Status status;
    private PayInfo payInfo;

    public long getOrderId() {
        return orderId;
    }

    public Status getStatus() {
        return status;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public static class Status {
        private int status;
        private String now;
        private List<Label> labels;

        public int getStatus() {
            return status;
        }

        public String getNow() {
            return now;
        }

        public List<Label> getLabels() {
            return labels;
        }
    }

    /** A line on top of the detail; type 1 carries the pay deadline (timeOut), type 3 is the title. */
    public static class Label {
        private int type;
        private String content;
        private String expectTimeTag;
        private int timeOutType;
        private String timeOut;

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getExpectTimeTag() {
            return expectTimeTag;
        }

        public int getTimeOutType() {
            return timeOutType;
        }

        public String getTimeOut() {
            return timeOut;
        }
    }

    public static class PayInfo {
        private String totalPriceText;
        private String payable;
        private String payDescription;

        public String getTotalPriceText() {
            return totalPriceText;
        }

        public String getPayable() {
            return payable;
        }

        public String getPayDescription() {
            return payDescription;
        }
    }
}
