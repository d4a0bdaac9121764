package com.ch999.user.model;

/** The answer of exchangeCode/unionCouponList/v1; no member of it is read. */
public class UnionCouponListBean {
}
