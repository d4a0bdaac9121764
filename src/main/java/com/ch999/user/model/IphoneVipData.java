package com.ch999.user.model;

/** The answer of iphoneVip/index/v4; no member of it is read. */
public class IphoneVipData {
}
