package com.ch999.user.model;

/** The answer of youhuima/listMemberExchangeCoupon/v1: its coupons by name. */
public class MemberExchangeCouponBean extends CouponSection {
}
