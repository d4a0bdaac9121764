/*
 * Models an order's pay state: whether it is paid, the order id and price as text, a display
 * message, and the ordered lines as ppid and count pairs.
 */
package com.ch999.cart.model;

import java.util.List;

/** The pay state of an order (order/OrderCallback/v1). */
public class OrderPayStateEntity {
    /**
     * A primitive, so a missing value in the answer reads as false (unpaid).
     */
    private boolean paid;
    private String orderId;
    private String price;
    /**
     * A message meant for display alongside the state.
     */
    private String text;
    /** The order's lines (ppid, count). */
    private List<Line> products;

    public boolean isPaid() {
        return paid;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPrice() {
        return price;
    }

    public String getText() {
        return text;
    }

    public List<Line> getProducts() {
        return products;
    }

    /**
     * One order line; count is a primitive, so a missing value reads as 0.
     */
    public static class Line {
        private String ppid;
        private int count;

        public String getPpid() {
            return ppid;
        }

        public int getCount() {
            return count;
        }
    }
}
