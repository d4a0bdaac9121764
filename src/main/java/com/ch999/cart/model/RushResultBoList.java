package com.ch999.cart.model;

/** One rush-buy item whose result the cart asks for (rush/getRushResult/v2). No caller reads a field of it yet. */
public class RushResultBoList {
}
