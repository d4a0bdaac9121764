package com.ch999.cart.model;

/** The address found for a map position (member/getAddressByLocation). No caller reads a field of it yet. */
public class AddressBeanByLocation {
}
