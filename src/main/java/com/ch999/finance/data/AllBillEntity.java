/*
 * Holds one bill period in the full bill list: its cycle number, total, amount paid and a numeric
 * status code. Only getters are shown, so a field left unset reads as 0.
 */
package com.ch999.finance.data;

/**
 * 全部账单中的一期账单
 */
public class AllBillEntity {
    private int billCycle;
    private double totalAmount;
    private double paidAmount;
    private int statusCode;

    public int getBillCycle() {
        return billCycle;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
