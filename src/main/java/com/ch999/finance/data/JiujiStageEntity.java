/*
 * Holds the figures for the installment home screen behind getters only: the total and available
 * limits, the amounts due this cycle and in all, the current bill cycle, and the repayment day as
 * text. InstallmentHomeActivity keeps billCycle from this object to open that cycle's bill.
 */
package com.ch999.finance.data;

/**
 * 分期首页数据：额度、待还和当前账单期
 */
public class JiujiStageEntity {
    private double creditLimit;
    private double availableLimit;
    private double monthWaitPay;
    private double allWaitPay;
    private int billCycle;
    private String repaymentDay;

    public double getCreditLimit() {
        return creditLimit;
    }

    public double getAvailableLimit() {
        return availableLimit;
    }

    public double getMonthWaitPay() {
        return monthWaitPay;
    }

    public double getAllWaitPay() {
        return allWaitPay;
    }

    public int getBillCycle() {
        return billCycle;
    }

    public String getRepaymentDay() {
        return repaymentDay;
    }
}
