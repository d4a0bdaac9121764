package com.ch999.cart.model;

/** The result of the government-invoice address check (order/checkGovAddress/v1). No caller reads a field of it yet. */
public class CheckGovAddressResultBean {
}
