package com.ch999.cart.model;

/** The parts of a pasted address text (area/parseAddress/v1). No caller reads a field of it yet. */
public class AddressParseBean {
}
