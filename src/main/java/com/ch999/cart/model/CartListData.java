/*
 * Models the cart list as a list of carts, each holding product lines. CartBean and ProductBean
 * are read-only apart from the checked flag, and CarPostBean is the small id pair a request sends
 * for one line.
 */
package com.ch999.cart.model;

import java.util.List;

/**
 * The cart list: carts, each with its product lines.
 */
public class CartListData {
    private List<CartBean> cart;

    public List<CartBean> getCart() {
        return cart;
    }

    public static class CartBean {
        /**
         * The product lines of one cart; CartConfirmOrderEntity reuses this line type for the
         * confirm summary.
         */
        private List<ProductBean> product;

        public List<ProductBean> getProduct() {
            return product;
        }

        public static class ProductBean {
            /**
             * The line's key: it is what recommended lines are removed by and what goes into the
             * ids of an order.
             */
            private int basketId;
            /**
             * The only field with a setter, so the checked state can be changed locally without
             * touching the rest of the line.
             */
            private boolean defaultSelected;
            /**
             * Product id as text; the confirm screen joins these with commas for the stock query
             * and matches purchase limits against them.
             */
            private String ppid;
            private String productName;
            private double price;
            /**
             * Quantity, shown after " x" in the confirm summary.
             */
            private int count;
            /** A recommended line the user may take out of the order (tmpBasket/removeRecommend/v1). */
            private boolean recommend;

            public int getBasketId() {
                return basketId;
            }

            public boolean isDefaultSelected() {
                return defaultSelected;
            }

            public void setDefaultSelected(boolean defaultSelected) {
                this.defaultSelected = defaultSelected;
            }

            public String getPpid() {
                return ppid;
            }

            public String getProductName() {
                return productName;
            }

            public double getPrice() {
                return price;
            }

            public int getCount() {
                return count;
            }

            public boolean isRecommend() {
                return recommend;
            }
        }
    }

    /** One cart line sent to delete or collect. */
    public static class CarPostBean {
        /**
         * Set only through the constructor; the bean has no getters and is only filled in to be
         * sent.
         */
        private int basketId;
        private String ppid;

        public CarPostBean(int basketId, String ppid) {
            this.basketId = basketId;
            this.ppid = ppid;
        }
    }
}
