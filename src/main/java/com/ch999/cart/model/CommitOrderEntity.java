/*
 * Gathers the submit fields into one object passed to CartPresenter.commitOrder;
 * CartConfirmOrderActivity.submit fills the fields it uses and leaves the rest at their Java
 * defaults (null, 0, false). Public fields are written directly; only basketIds is private with a
 * getter.
 */
package com.ch999.cart.model;

import java.util.List;

/** The fields of an order submit (order/submitOrder/v1). */
public class CommitOrderEntity {
    /**
     * The comma-separated basket ids being settled, not an order id.
     */
    public String id;
    public String distribution;
    public String address;
    public String store;
    /**
     * submit always sets this to 1.
     */
    public int pay;
    public boolean splitOrder;
    public String appointArriveTime;
    public String appointToShopTime;
    public String appointToShopPhone;
    public String appointToShopName;
    /**
     * The user's remark text goes here.
     */
    public String backup;
    public String coupon;
    public int integral;
    public boolean integralUse;
    public String jiujiCorn;
    public String balance;
    public String verify;
    public String stockPosition;
    /**
     * Set only when the user has a pay password, just before the password check.
     */
    public String payPwd;
    public String type;
    public String ch999_id;
    public boolean selectFastSend;
    public boolean selectExpedited;
    public String actualFee;
    public boolean selectRecover;
    public boolean useMemberInterest;
    public boolean selectStreetPickUp;
    public int selectTradeInTheOld;
    public String invoiceTitle;
    public String invoiceIdCard;
    public String invoiceReceivedEmail;
    public String invoiceContactMobile;
    private List<Integer> basketIds;

    public List<Integer> getBasketIds() {
        return basketIds;
    }
}
