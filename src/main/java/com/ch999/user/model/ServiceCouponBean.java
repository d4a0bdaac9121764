package com.ch999.user.model;

/** The answer of exchangeCode/serviceCodeList/v2; no member of it is read. */
public class ServiceCouponBean {
}
