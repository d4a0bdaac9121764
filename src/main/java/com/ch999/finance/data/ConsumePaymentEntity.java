/*
 * Holds how one purchase is being repaid: order id, total, amount paid, amount left, and
 * instalments in all and already paid. Each value is stored as given, with none derived from the
 * others.
 */
package com.ch999.finance.data;

/**
 * 消费的还款情况
 */
public class ConsumePaymentEntity {
    private String orderId;
    private double amount;
    private double paidAmount;
    private double leftAmount;
    private int periods;
    private int paidPeriods;

    public String getOrderId() {
        return orderId;
    }

    public double getAmount() {
        return amount;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public double getLeftAmount() {
        return leftAmount;
    }

    public int getPeriods() {
        return periods;
    }

    public int getPaidPeriods() {
        return paidPeriods;
    }
}
