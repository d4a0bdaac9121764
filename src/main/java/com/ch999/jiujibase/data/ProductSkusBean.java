package com.ch999.jiujibase.data;

/** One sku of a product (products/getSkus/v1): its ppid, name and price. */
public class ProductSkusBean {
    private String ppid;
    private String name;
    private String price;

    public String getPpid() { return ppid; }
    public String getName() { return name; }
    public String getPrice() { return price; }
}
