package com.ch999.imjiuji.model;

import com.ch999.imjiuji.realm.object.IMOrderDataBean;

import java.util.List;

/** A page of the user's orders (order picker). */
public class IMOrderListNewBean {
    private List<IMOrderDataBean> list;

    public List<IMOrderDataBean> getList() {
        return list;
    }
}
