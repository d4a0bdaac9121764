package com.ch999.product.data;

/**
 * An ad among the search results (search/getSearchAdvertise/v1); an ad product carries its sku.
 */
public class SearchAdvertiseBean {
    private boolean advPro;
    private String ppid;
    private ProducListSearchEntity.ProductBean.PorductListEntity sku;
    /** 1-based place in the list, and the kind: 1 and 2 are picture ads, an ad product carries its sku. */
    private int location;
    private int type;
    private String imagePath;

    public int getLocation() {
        return location;
    }

    public int getType() {
        return type;
    }

    public String getImagePath() {
        return imagePath;
    }

    public boolean isEmptyImg() {
        return imagePath == null || imagePath.isEmpty();
    }

    public boolean isAdvPro() {
        return advPro;
    }

    public String getPpid() {
        return ppid;
    }

    public ProducListSearchEntity.ProductBean.PorductListEntity getSku() {
        return sku;
    }
}
