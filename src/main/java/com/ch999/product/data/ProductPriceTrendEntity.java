/*
 * Carries a product's name and its list of dated prices; date and price both stay strings, so code
 * that plots or compares them has to parse each value first.
 */
package com.ch999.product.data;

import java.util.List;

/** A product's price history (cc/products/productPriceTrend/v1), oldest first. */
public class ProductPriceTrendEntity {
    private String productName;
    private List<PriceBean> list;

    public String getProductName() { return productName; }
    public List<PriceBean> getList() { return list; }

    public static class PriceBean {
        private String date;
        private String price;

        public String getDate() { return date; }
        public String getPrice() { return price; }
    }
}
