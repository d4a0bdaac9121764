package com.ch999.cart.model;

/** Whether an order has its recovery (trade-in) order, and the link to it. */
public class SubStatusByNewSubId {
    private boolean hasRecoverSubId;
    private String recoverOrderInfoLink;

    public boolean getHasRecoverSubId() {
        return hasRecoverSubId;
    }

    public String getRecoverOrderInfoLink() {
        return recoverOrderInfoLink;
    }
}
