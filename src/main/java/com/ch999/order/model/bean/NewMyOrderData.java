/*
 * Holds one page of orders with its paging numbers, each order carrying its products and
 * ButtonsBean buttons. currentPage can be overwritten through its setter, while totalPage and the
 * orders are read-only. Each order's pay count-down needs the caller to stamp localRequestedTime
 * when the page arrives. After that, getRemainingMillis derives the time left from that stamp.
 */
package com.ch999.order.model.bean;

import java.util.List;

/** A page of the order list (order/list/v3, order/evaluate_center/v2). */
public class NewMyOrderData {
    private int currentPage;
    private int totalPage;
    private List<OrderDataBean> orderData;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<OrderDataBean> getOrderData() {
        return orderData;
    }

    /** One order of the list with its buttons; the count-down runs from the time the page came in. */
    public static class OrderDataBean {
        private String orderId;
        private String business;
        private int status;
        private String statusText;
        private String totalPrice;
        private long payRemainSeconds;
        private String createTime;
        private List<ProductBean> products;
        private List<ButtonsBean> buttons;
        /**
         * transient, so default serialization skips it and a parsed order starts at 0. Set it from
         * the same clock that is later passed as now, or the difference means nothing.
         */
        private transient long localRequestedTime;

        public String getOrderId() {
            return orderId;
        }

        public String getBusiness() {
            return business;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusText() {
            return statusText;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getCreateTime() {
            return createTime;
        }

        public List<ProductBean> getProducts() {
            return products;
        }

        public List<ButtonsBean> getButtons() {
            return buttons;
        }

        public void setLocalRequestedTime(long localRequestedTime) {
            this.localRequestedTime = localRequestedTime;
        }

        /** Milliseconds left to pay at the elapsedRealtime reading now (0 when the time is up). */
        public long getRemainingMillis(long now) {
            // Example: payRemainSeconds 90 stamped at 1000 ms gives 90000 - (31000 - 1000) = 60000
            // at now 31000. Past 91000 the result would be negative, and Math.max clamps it to 0.
            return Math.max(0, payRemainSeconds * 1000 - (now - localRequestedTime));
        }
    }

    public static class ProductBean {
        /**
         * ppid is a String here, while NewOrderData.Product keeps ppid as an int, so comparing the
         * two needs a conversion.
         */
        private String ppid;
        private String name;
        private String price;
        private int count;
        private String imagePath;

        public String getPpid() {
            return ppid;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public int getCount() {
            return count;
        }

        public String getImagePath() {
            return imagePath;
        }
    }
}
