package com.ch999.user.model;

/** The answer of exchangeCode/unionCouponList/v1: its coupons by name. */
public class UnionCouponListBean extends CouponSection {
}
