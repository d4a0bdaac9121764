package com.ch999.product.data;

import io.realm.RealmObject;

/**
 * One local search-history key with the time it was searched (epoch milliseconds as a string).
 */
public class ProductSearchHistoryEntity extends RealmObject {
    private String searchKey;
    private String searchTime;

    public ProductSearchHistoryEntity() {
    }

    /** Stamped with the current time. */
    public ProductSearchHistoryEntity(String searchKey) {
        this.searchKey = searchKey;
        this.searchTime = String.valueOf(System.currentTimeMillis());
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setSearchTime(String searchTime) {
        this.searchTime = searchTime;
    }
}
