package com.ch999.cart.model;

/** The cart line after a count change (tmpBasket/update/v2). No caller reads a field of it yet. */
public class CartUpdateBean {
}
