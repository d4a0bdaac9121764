package com.ch999.cart.model;

/** One delivery type of a product (products/deliveryType/v1). No caller reads a field of it yet. */
public class ReservationTypeEntity {
}
