package com.ch999.cart.model;

/** One delivery type of a product (products/deliveryType/v1). */
public class ReservationTypeEntity {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
