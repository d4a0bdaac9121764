package com.ch999.cart.model;

import java.util.List;

/**
 * The cart list: carts, each with its product lines.
 */
public class CartListData {

    public static class CartBean {
        private List<ProductBean> product;

        public List<ProductBean> getProduct() {
            return product;
        }

        public static class ProductBean {
            private int basketId;
            private boolean defaultSelected;

            public int getBasketId() {
                return basketId;
            }

            public boolean isDefaultSelected() {
                return defaultSelected;
            }
        }
    }
}
