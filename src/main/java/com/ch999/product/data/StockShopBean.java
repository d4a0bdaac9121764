package com.ch999.product.data;

/**
 * The stores holding stock of the products asked for (nc/products/getStockShop/v1).
 */
public class StockShopBean {
}
