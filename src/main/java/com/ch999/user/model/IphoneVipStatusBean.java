package com.ch999.user.model;

/** The answer of iphoneVip/buyVipStatus/v2; no member of it is read. */
public class IphoneVipStatusBean {
}
