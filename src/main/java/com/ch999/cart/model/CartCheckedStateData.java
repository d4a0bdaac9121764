package com.ch999.cart.model;

import io.realm.RealmObject;

/**
 * The checked state of one cart line, kept locally by basket id.
 */
public class CartCheckedStateData extends RealmObject {
    private int basketId;
    private boolean defaultSelected;

    public int getBasketId() {
        return basketId;
    }

    public void setBasketId(int basketId) {
        this.basketId = basketId;
    }

    public boolean isDefaultSelected() {
        return defaultSelected;
    }

    public void setDefaultSelected(boolean defaultSelected) {
        this.defaultSelected = defaultSelected;
    }
}
