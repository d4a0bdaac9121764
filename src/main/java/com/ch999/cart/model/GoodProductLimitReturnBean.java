package com.ch999.cart.model;

import java.util.List;

/** The user's purchase limits (user/getGoodProductLimitReturn/v2): the limit of each product in the cart. */
public class GoodProductLimitReturnBean {
    private List<ProductBean> products;

    public List<ProductBean> getProducts() {
        return products;
    }

    public static class ProductBean {
        private String ppid;
        private String productName;
        private int limit;

        public String getPpid() {
            return ppid;
        }

        public String getProductName() {
            return productName;
        }

        public int getLimit() {
            return limit;
        }
    }
}
