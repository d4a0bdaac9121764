/*
 * Holds the credit status: total and available limit, a numeric status code and its text. Only
 * getters are shown; unset numbers read as 0.
 */
package com.ch999.finance.data;

/**
 * 授信状态与额度
 */
public class CreditData {
    private double creditLimit;
    private double availableLimit;
    private int statusCode;
    private String statusText;

    public double getCreditLimit() {
        return creditLimit;
    }

    public double getAvailableLimit() {
        return availableLimit;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusText() {
        return statusText;
    }
}
