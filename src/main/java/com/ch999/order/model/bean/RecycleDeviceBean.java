package com.ch999.order.model.bean;

/** The trade-in offer for the order's old device: its estimate and the links to trade in or sell it. */
public class RecycleDeviceBean {
    private String productName;
    private String tag;
    private String imagePath;
    private String priceLabel;
    private String price;
    private String description;
    private String changeLink;
    private String recycleLink;

    public String getProductName() { return productName; }
    public String getTag() { return tag; }
    public String getImagePath() { return imagePath; }
    public String getPriceLabel() { return priceLabel; }
    public String getPrice() { return price; }
    public String getDescription() { return description; }
    public String getChangeLink() { return changeLink; }
    public String getRecycleLink() { return recycleLink; }
}
