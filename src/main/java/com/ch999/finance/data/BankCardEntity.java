/*
 * Holds a bound bank card's number, bank name and whether it is the default. Unset fields read as
 * null or false.
 */
package com.ch999.finance.data;

/**
 * 已绑定的银行卡
 */
public class BankCardEntity {
    private String cardNo;
    private String bankName;
    private boolean isDefault;

    public String getCardNo() {
        return cardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
