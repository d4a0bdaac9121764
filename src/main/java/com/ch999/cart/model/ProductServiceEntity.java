package com.ch999.cart.model;

/** The service options of a basket item on the confirm page (order/confirm/getSpec/v1). No caller reads a field of it yet. */
public class ProductServiceEntity {
}
