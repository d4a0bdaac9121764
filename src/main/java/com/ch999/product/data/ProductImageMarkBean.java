package com.ch999.product.data;

/**
 * The corner mark of a product picture (salfGoods/getProductImageMark/v1).
 */
public class ProductImageMarkBean {
    private int id;
    private String imagePath;

    public int getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }
}
