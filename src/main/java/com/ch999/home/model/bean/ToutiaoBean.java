package com.ch999.home.model.bean;

/** A news article of the news tab. */
public class ToutiaoBean {
    public String id;
    public String title;
    public String imagePath;
    public String link;
}
