package com.ch999.home.model.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

/** Repairs offered for the user's device ("repairFault"). */
public class HomeMyModelRepairBean {
    public String title;
    public String link;

    /** Null for an empty or malformed value. */
    public static HomeMyModelRepairBean getBean(String json) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            return new Gson().fromJson(json, HomeMyModelRepairBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
