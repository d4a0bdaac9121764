/*
 * Holds one month's repayment summary: the year and month as strings, an amount and a count, read
 * through getters.
 */
package com.ch999.finance.data;

/**
 * 还款记录（按月）
 */
public class PaymentRecordEntity {
    private String year;
    private String month;
    private double amount;
    private int count;

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public double getAmount() {
        return amount;
    }

    public int getCount() {
        return count;
    }
}
