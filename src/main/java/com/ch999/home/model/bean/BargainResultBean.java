package com.ch999.home.model.bean;

/** Answer of checkBargain: status true lets the bargain open, else link names where to go. */
public class BargainResultBean {
    private boolean status;
    private String link;

    public boolean isStatus() {
        return status;
    }

    public String getLink() {
        return link;
    }
}
