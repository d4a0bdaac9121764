package com.ch999.user.model;

/** The answer of iphoneVip/buyVipStatus/v2: whether the user bought the phone VIP. */
public class IphoneVipStatusBean {
    private boolean bought;

    public boolean isBought() {
        return bought;
    }
}
