/*
 * One tab of the search top ad, holding its name, its ads and a selected flag; only the flag has a
 * setter, so selection is switched on the tab objects in place.
 */
package com.ch999.product.data;

import java.util.List;

/**
 * One tab of the top ad; the first starts selected.
 */
public class ProductSearchTopAdTabBean {
    private boolean selected;
    private String name;
    private List<ProducListSearchEntity.AdvertisementsBean> list;

    public String getName() {
        return name;
    }

    public List<ProducListSearchEntity.AdvertisementsBean> getList() {
        return list;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
