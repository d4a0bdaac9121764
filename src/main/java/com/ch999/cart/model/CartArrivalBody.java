package com.ch999.cart.model;

/** The request body of the cart's active-price query (order/queryCartActivePriceInfo/v1). No caller reads a field of it yet. */
public class CartArrivalBody {
}
