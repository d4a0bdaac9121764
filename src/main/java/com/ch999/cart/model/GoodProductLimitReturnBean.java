package com.ch999.cart.model;

/** The user's purchase limits (user/getGoodProductLimitReturn/v2). No caller reads a field of it yet. */
public class GoodProductLimitReturnBean {
}
