package com.ch999.home.model.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

/** The shop's picked offers ("optimize"). */
public class HomeOptimizeBean {
    public String title;
    public String link;

    /** Null for an empty or malformed value. */
    public static HomeOptimizeBean getBean(String json) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            return new Gson().fromJson(json, HomeOptimizeBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
