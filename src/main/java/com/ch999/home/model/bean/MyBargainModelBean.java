package com.ch999.home.model.bean;

import com.google.gson.Gson;

import org.json.JSONObject;

/** The user's running bargain: a click checks it (configId) before the link opens. */
public class MyBargainModelBean {
    public int configId;
    public String title;
    public String link;

    public static MyBargainModelBean getBean(JSONObject json) {
        return json == null ? null : new Gson().fromJson(json.toString(), MyBargainModelBean.class);
    }
}
