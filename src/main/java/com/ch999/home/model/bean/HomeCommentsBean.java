package com.ch999.home.model.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

/** Shoppers' comments shown on the home screen ("comments"). */
public class HomeCommentsBean {
    public String title;
    public String link;

    /** Null for an empty or malformed value. */
    public static HomeCommentsBean getBean(String json) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            return new Gson().fromJson(json, HomeCommentsBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
