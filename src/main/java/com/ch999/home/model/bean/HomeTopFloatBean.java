package com.ch999.home.model.bean;

import com.google.gson.Gson;

import org.json.JSONObject;

/** A floating entry over the floors ("topFloat", "topFloat2", "shakeAdFloat"). */
public class HomeTopFloatBean {
    public String imagePath;
    public String link;

    public HomeTopFloatBean() {
    }

    /** Copies the fields of json; null gives an empty bean. */
    public HomeTopFloatBean(JSONObject json) {
        if (json == null) return;
        HomeTopFloatBean b = new Gson().fromJson(json.toString(), HomeTopFloatBean.class);
        imagePath = b.imagePath;
        link = b.link;
    }
}
