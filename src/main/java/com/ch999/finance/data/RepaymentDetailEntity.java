/*
 * Holds the repayment detail for one month: the year and month as strings, a total amount and a
 * count, read through getters only.
 */
package com.ch999.finance.data;

/**
 * 某月还款详情
 */
public class RepaymentDetailEntity {
    private String year;
    private String month;
    private double totalAmount;
    private int count;

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public int getCount() {
        return count;
    }
}
