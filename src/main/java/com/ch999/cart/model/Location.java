package com.ch999.cart.model;

/** A map position as text. */
public class Location {
    private String lat;
    private String lng;

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
