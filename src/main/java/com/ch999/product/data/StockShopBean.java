package com.ch999.product.data;

import java.util.List;

/**
 * The stores holding stock of the products asked for (nc/products/getStockShop/v1).
 */
public class StockShopBean {
    private List<StockShopItemBean> list;

    public List<StockShopItemBean> getList() {
        return list;
    }
}
