package com.ch999.cart.model;

/** One store near the user. No caller reads a field of it yet. */
public class NearShopData {
}
