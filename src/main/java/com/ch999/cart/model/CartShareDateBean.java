package com.ch999.cart.model;

/** A shared cart (cartShare/addCartShare/v1, editCartShareArea/v1). No caller reads a field of it yet. */
public class CartShareDateBean {
}
