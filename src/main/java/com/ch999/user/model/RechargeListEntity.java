package com.ch999.user.model;

/** The answer of recharge/getRechargeList/v1; no member of it is read. */
public class RechargeListEntity {
}
