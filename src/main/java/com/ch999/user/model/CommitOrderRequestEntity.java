package com.ch999.user.model;

/** The answer of recharge/submitRechargeOrder/v1; no member of it is read. */
public class CommitOrderRequestEntity {
}
