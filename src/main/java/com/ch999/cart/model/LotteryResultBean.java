package com.ch999.cart.model;

/** The prize drawn (lottery/lottery/v1). */
public class LotteryResultBean {
    private String prizeName;

    public String getPrizeName() {
        return prizeName;
    }
}
