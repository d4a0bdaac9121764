package com.ch999.cart.model;

/** The pay state of an order (order/OrderCallback/v1). */
public class OrderPayStateEntity {
    private boolean paid;
    private String orderId;
    private String price;
    private String text;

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
}
