package com.ch999.user.model;

/** The answer of exchangeCode/prizeExchangeCodeList/v2; no member of it is read. */
public class ExchangeCouponListBean {
}
