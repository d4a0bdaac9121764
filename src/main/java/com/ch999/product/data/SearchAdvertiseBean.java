package com.ch999.product.data;

/**
 * An ad among the search results (search/getSearchAdvertise/v1); an ad product carries its sku.
 */
public class SearchAdvertiseBean {
    private boolean advPro;
    private String ppid;
    private ProducListSearchEntity.ProductBean.PorductListEntity sku;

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
