package com.ch999.imjiuji.model;

import com.ch999.imjiuji.realm.object.IMProductDataBean;

import java.util.List;

/** A page of the user's browsing history (the products viewed). */
public class IMWatchRecordListNewBean {
    private List<IMProductDataBean> list;

    public List<IMProductDataBean> getList() {
        return list;
    }
}
