package com.ch999.cart.model;

/** The street at a position (member/getStreetByPosition). No caller reads a field of it yet. */
public class StreetDataForLoc {
}
