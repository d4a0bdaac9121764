package com.ch999.product.data;

import java.util.List;

/**
 * The top ad of the search results (search/getSearchTopAd): a tab icon with its link and the tabs.
 */
public class ProductSearchTopAdBean {
    private String tabIcon;
    private String tabLink;
    private List<ProductSearchTopAdTabBean> tabs;

    public String getTabIcon() {
        return tabIcon;
    }

    public String getTabLink() {
        return tabLink;
    }

    public List<ProductSearchTopAdTabBean> getTabs() {
        return tabs;
    }
}
