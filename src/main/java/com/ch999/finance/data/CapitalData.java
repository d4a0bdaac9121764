/*
 * Holds one credit-limit order as listed: id, amount, status text and time as a string. Unset
 * fields read as null or 0.
 */
package com.ch999.finance.data;

/**
 * 额度订单
 */
public class CapitalData {
    private String id;
    private double amount;
    private String statusText;
    private String time;

    public String getId() {
        return id;
    }

    public double getAmount() {
        return amount;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getTime() {
        return time;
    }
}
