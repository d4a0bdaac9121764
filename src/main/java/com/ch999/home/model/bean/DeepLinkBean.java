package com.ch999.home.model.bean;

/** The link this install was started for (app/deepLink/v1). */
public class DeepLinkBean {
    private String appLink;

    public String getAppLink() {
        return appLink;
    }
}
