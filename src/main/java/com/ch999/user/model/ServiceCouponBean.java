package com.ch999.user.model;

/** The answer of exchangeCode/serviceCodeList/v2: its coupons by name. */
public class ServiceCouponBean extends CouponSection {
}
