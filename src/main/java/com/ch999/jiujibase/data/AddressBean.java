/*
 * Holds one address's id, name, phone, address text and city id; there are no setters, so nothing
 * in the class changes them after it is filled.
 */
package com.ch999.jiujibase.data;

/** One delivery address of the user (order/getAddress/v1, member/myAddress, member/getOneAddress). */
public class AddressBean {
    private int id;
    private String name;
    private String phone;
    private String address;
    private int cityId;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public int getCityId() {
        return cityId;
    }
}
