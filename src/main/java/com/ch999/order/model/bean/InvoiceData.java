package com.ch999.order.model.bean;

/** An invoice of the user's (getRecord/v1, getElectronicList/v1): its order, title, price and state. */
public class InvoiceData {
    private String orderId;
    private String title;
    private String price;
    private String statusText;

    public String getOrderId() { return orderId; }
    public String getTitle() { return title; }
    public String getPrice() { return price; }
    public String getStatusText() { return statusText; }
}
