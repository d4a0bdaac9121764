/*
 * Read-only holder of one page: a count and the items, each with an id, a name and a price, all
 * three kept as strings.
 */
package com.ch999.user.model;

import java.util.List;

/** A page of favourites (user/getMyCollectionByUserId/v1) or of browsing history (member/browsingHistory/v3). */
public class CollectionsOrHistoriesData {
    /**
     * `total` is kept apart from `list`, so it may exceed the size of the one page that `list`
     * holds.
     */
    private int total;
    private List<ItemBean> list;

    public int getTotal() {
        return total;
    }

    public List<ItemBean> getList() {
        return list;
    }

    public static class ItemBean {
        private String id;
        private String name;
        private String price;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }
    }
}
