package com.ch999.product.data;

import java.util.List;

/**
 * The leaderboard card shown on the first page of the results: a title over the ranked products.
 */
public class LeaderBoard {
    private String title;
    private List<ProducListSearchEntity.ProductBean.PorductListEntity> list;

    public boolean isDataNotEmpty() {
        return list != null && !list.isEmpty();
    }

    /** The card as a row of the list: a product row named after the board. */
    public ProducListSearchEntity.ProductBean.PorductListEntity convert() {
        ProducListSearchEntity.ProductBean.PorductListEntity row = new ProducListSearchEntity.ProductBean.PorductListEntity();
        row.setName(title);
        return row;
    }
}
