package com.ch999.imjiuji.model;

import com.ch999.imjiuji.realm.object.IMOrderDataBean;

import java.util.List;

/** The orders asked for by their ids. */
public class IMOrderDataListBean {
    private List<IMOrderDataBean> list;

    public List<IMOrderDataBean> getList() {
        return list;
    }
}
