package com.ch999.product.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The filters of a product search beside the coll: search type (new goods "1" by default), store,
 * ppid, second-hand model ids (hspid), city, stock and in-stock flag.
 */
public class ProSearchFilterBean {
    private String searchType = "1";
    private String shopId = "";
    private String ppid;
    private List<String> hspid = new ArrayList<>();
    private String cityId;
    private int inStock;

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getPpid() {
        return ppid;
    }

    public List<String> getHspid() {
        return hspid;
    }

    public void setHspid(List<String> hspid) {
        this.hspid = hspid == null ? new ArrayList<>() : hspid;
    }

    public String getCityId() {
        return cityId;
    }

    /** The store whose stock the results are limited to: the shop picked. */
    public String getStockId() {
        return shopId;
    }

    public int getInStock() {
        return inStock;
    }
}
