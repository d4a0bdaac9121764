package com.ch999.user.model;

/** One row of the VIP club list: its type (1 user, 18 points, 22 welfare, 5 ads, 17, 6 banners, 19, 8 sales) and data. */
public class VipShowBean {
    private final int type;
    private final Object data;
    private Object extra;

    public VipShowBean(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }
}
