package com.ch999.product.data;

/** The uncached part of the product page: price and stock (nc/products/getDetailNotCache/v1). */
public class DetailNoCacheEntity {
    private String price;
    private CityStockBean cityStock;

    public String getPrice() { return price; }
    public CityStockBean getCityStock() { return cityStock; }

    /** Stock and pre-sale state in the chosen city. */
    public static class CityStockBean {
        private int appointCount;

        public int getAppointCount() { return appointCount; }
    }
}
