/*
 * Holds the totals still owed: all pending, this month's pending, and a count.
 * InstallmentHomeActivity shows the count and allWaitPay.
 */
package com.ch999.finance.data;

/**
 * 待还汇总
 */
public class RepaymentsEntity {
    private double allWaitPay;
    private double monthWaitPay;
    private int count;

    public double getAllWaitPay() {
        return allWaitPay;
    }

    public double getMonthWaitPay() {
        return monthWaitPay;
    }

    public int getCount() {
        return count;
    }
}
