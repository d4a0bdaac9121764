package com.ch999.home.model.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

/** The user's member card ("memberCard"). */
public class HomeMemberCardBean {
    public String levelName;
    public String link;

    /** Null for an empty or malformed value. */
    public static HomeMemberCardBean parseJson(String json) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            return new Gson().fromJson(json, HomeMemberCardBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
