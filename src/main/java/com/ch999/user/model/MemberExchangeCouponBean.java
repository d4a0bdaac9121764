package com.ch999.user.model;

/** The answer of youhuima/listMemberExchangeCoupon/v1; no member of it is read. */
public class MemberExchangeCouponBean {
}
