package com.ch999.jiujibase.data;

/** One advert of an ad position (ads/api/adPositions/getByIds). */
public class AdBean {
    private String title;
    private String link;

    public String getTitle() { return title; }
    public String getLink() { return link; }
}
