package com.ch999.product.data;

/**
 * The special price of a ppid (nc/products/getSpecialPrice/v1).
 */
public class SpaciaPriceEntity {
    private String ppid;
    private String price;

    public String getPpid() {
        return ppid;
    }

    /** Copies the special price onto the product. */
    public void fill(ProducListSearchEntity.ProductBean.PorductListEntity product) {
        product.setPrice(price);
    }
}
