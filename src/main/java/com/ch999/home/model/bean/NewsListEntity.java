package com.ch999.home.model.bean;

import java.util.List;

/** A page of news (clientNewsList/v1): the records, the page number and the total count. */
public class NewsListEntity {
    private List<ToutiaoBean> records;
    private int current;
    private int total;

    public List<ToutiaoBean> getRecords() {
        return records;
    }

    public int getCurrent() {
        return current;
    }

    public int getTotal() {
        return total;
    }
}
