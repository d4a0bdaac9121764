package com.ch999.user.model;

/** The answer of exchangeCode/prizeExchangeCodeList/v2: its coupons by name. */
public class ExchangeCouponListBean extends CouponSection {
}
