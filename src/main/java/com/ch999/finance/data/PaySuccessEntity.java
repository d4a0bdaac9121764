/*
 * Holds the result of a card deduction: the amount, bank name, card number and pay time.
 * CurrentBillActivity shows the bank, card and amount.
 */
package com.ch999.finance.data;

/**
 * 扣款成功的结果
 */
public class PaySuccessEntity {
    private double amount;
    private String bankName;
    private String cardNo;
    private String payTime;

    public double getAmount() {
        return amount;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getPayTime() {
        return payTime;
    }
}
