/*
 * Read-only holder of one page of products, each with a name and a price. The price is a `String`,
 * so whatever format the answer gives is kept unchanged.
 */
package com.ch999.user.model;

import java.util.List;

/** One page of a welfare partition's products (pointsMall/userWelfare/product/v1). */
public class MemberShipProductListEntity {
    private List<ProductBean> list;

    public List<ProductBean> getList() {
        return list;
    }

    public static class ProductBean {
        private String name;
        private String price;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }
    }
}
