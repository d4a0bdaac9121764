/*
 * Holds one entry in a month's repayment breakdown: the order it belongs to, its title, the period
 * number it pays, the amount, and the pay time as text.
 */
package com.ch999.finance.data;

/**
 * 某月还款明细中的一笔
 */
public class RepaymentSubsidiaryEntity {
    private String orderId;
    private String title;
    private int periodNo;
    private double amount;
    private String payTime;

    public String getOrderId() {
        return orderId;
    }

    public String getTitle() {
        return title;
    }

    public int getPeriodNo() {
        return periodNo;
    }

    public double getAmount() {
        return amount;
    }

    public String getPayTime() {
        return payTime;
    }
}
