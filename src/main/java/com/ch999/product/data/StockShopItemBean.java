package com.ch999.product.data;

/**
 * The nearest store holding a ppid, shown under an ad product.
 */
public class StockShopItemBean {
    private String ppid;
    private String shopName;

    public String getPpid() {
        return ppid;
    }

    public String getShopName() {
        return shopName;
    }
}
