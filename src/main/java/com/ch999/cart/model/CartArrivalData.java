package com.ch999.cart.model;

/** The active prices of cart items (order/queryCartActivePriceInfo/v1). No caller reads a field of it yet. */
public class CartArrivalData {
}
