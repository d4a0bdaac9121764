package com.ch999.jiujibase.model;

/** The coupon a member got for points: its code. */
public class ExchangeMemberCoupon {
    private String couponMa;

    public String getCouponMa() {
        return couponMa;
    }

    public void setCouponMa(String couponMa) {
        this.couponMa = couponMa;
    }
}
