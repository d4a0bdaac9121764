/*
 * Holds the detail view of a credit-limit order: the same id, amount, status text and time as
 * CapitalData, plus the instalment count and shop name.
 */
package com.ch999.finance.data;

/**
 * 额度订单详情
 */
public class CapitalDetailData {
    private String id;
    private double amount;
    private String statusText;
    private String time;
    private int periods;
    private String shopName;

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

    public int getPeriods() {
        return periods;
    }

    public String getShopName() {
        return shopName;
    }
}
