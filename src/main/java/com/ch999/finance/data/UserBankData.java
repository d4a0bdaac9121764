/*
 * Holds the card holder's real-name details. BankCardBindActivity sends realName and idCard along
 * when it binds a card.
 */
package com.ch999.finance.data;

/**
 * 绑卡用户的实名信息
 */
public class UserBankData {
    private String realName;
    private String idCard;
    private String phone;

    public String getRealName() {
        return realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getPhone() {
        return phone;
    }
}
