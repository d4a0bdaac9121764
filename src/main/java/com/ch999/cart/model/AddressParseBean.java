package com.ch999.cart.model;

/** The parts of a pasted address text (area/parseAddress/v1): the receiver, the phone and the address. */
public class AddressParseBean {
    private String name;
    private String phone;
    private String address;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }
}
