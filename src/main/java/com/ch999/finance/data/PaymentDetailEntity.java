/*
 * Holds one installment order's detail through getters only. It has the title, the amount, the
 * number of periods, a status code, the paid and remaining amounts, and one entry per period.
 */
package com.ch999.finance.data;

import java.util.List;

/**
 * 分期订单详情
 */
public class PaymentDetailEntity {
    private String orderId;
    private String title;
    private double amount;
    private int periods;
    private int statusCode;
    private double paidAmount;
    private double leftAmount;
    /**
     * Each period entry reuses the CurrentBillEntity.Item type, the same type the current bill
     * lists.
     */
    private List<CurrentBillEntity.Item> items;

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

    public int getStatusCode() {
        return statusCode;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public double getLeftAmount() {
        return leftAmount;
    }

    public List<CurrentBillEntity.Item> getItems() {
        return items;
    }
}
