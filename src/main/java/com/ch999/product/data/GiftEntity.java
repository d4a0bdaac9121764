package com.ch999.product.data;

/**
 * The red packet tied to a search keyword; only one with a price above zero is shown.
 */
public class GiftEntity {
    private double price;

    public double getPrice() {
        return price;
    }
}
