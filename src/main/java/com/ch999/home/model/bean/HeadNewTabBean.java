package com.ch999.home.model.bean;

/** A news tab of the home screen: its categories and the page loaded last. */
public class HeadNewTabBean {
    private final String title;
    private final String cateIds;
    private int current = 1;

    public HeadNewTabBean(String title, String cateIds) {
        this.title = title;
        this.cateIds = cateIds;
    }

    public String getTitle() {
        return title;
    }

    public String getCateIds() {
        return cateIds;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }
}
