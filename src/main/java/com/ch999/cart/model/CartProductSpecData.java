package com.ch999.cart.model;

/** The specs a cart item can change to (tmpBasket/changeSpec/v2). No caller reads a field of it yet. */
public class CartProductSpecData {
}
