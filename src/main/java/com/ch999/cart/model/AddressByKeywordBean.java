package com.ch999.cart.model;

/** One address found by keyword (member/getAddressByKeyword/v3). No caller reads a field of it yet. */
public class AddressByKeywordBean {
}
