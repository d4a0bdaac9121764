/*
 * Carries one nearby shop's id, name, address and distance through getters. The distance is kept
 * as text, not as a number.
 */
package com.ch999.finance.data;

/**
 * 附近门店
 */
public class NearShopData {
    private String id;
    private String name;
    private String address;
    private String distance;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }
}
