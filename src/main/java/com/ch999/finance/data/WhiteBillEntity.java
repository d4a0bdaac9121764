/*
 * Holds one order bought on the white-bill credit line. It has the id, title, amount, number of
 * periods, a numeric status code and a time as text, exposed through getters with no setters.
 */
package com.ch999.finance.data;

/**
 * 白条订单
 */
public class WhiteBillEntity {
    private String orderId;
    private String title;
    private double amount;
    private int periods;
    private int statusCode;
    private String time;

    public String getOrderId() {
        return orderId;
    }

    public String getTitle() {
        return title;
    }

    public double getAmount() {
        return amount;
    }

    public int getPeriods() {
        return periods;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getTime() {
        return time;
    }
}
