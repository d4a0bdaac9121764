/*
 * Answer of an order submit: the created order's id and price as text, which are handed to the
 * cashier route.
 */
package com.ch999.cart.model;

/** The answer of order/submitOrder/v1: the order created. */
public class CommitOrderRequestEntity {
    /**
     * May be null; showCommitRequest treats a null order or an empty id as a failed submit.
     */
    private OrderBean order;

    public OrderBean getOrder() {
        return order;
    }

    public static class OrderBean {
        private String id;
        private String price;

        public String getId() {
            return id;
        }

        public String getPrice() {
            return price;
        }
    }
}
