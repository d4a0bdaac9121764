/*
 * Holds one purchase in the spending record: order id, title, amount, instalment count and time as
 * a string. Unset fields read as null or 0.
 */
package com.ch999.finance.data;

/**
 * 消费记录
 */
public class ConsumeRecordEntity {
    private String orderId;
    private String title;
    private double amount;
    private int periods;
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

    public String getTime() {
        return time;
    }
}
