package com.ch999.home.model.bean;

import com.google.gson.Gson;

import org.json.JSONObject;

/** The holiday countdown ("holiday"). */
public class HoldayCountBean {
    public String title;
    public long endTime;

    public HoldayCountBean() {
    }

    /** Copies the fields of json; null gives an empty bean. */
    public HoldayCountBean(JSONObject json) {
        if (json == null) return;
        HoldayCountBean b = new Gson().fromJson(json.toString(), HoldayCountBean.class);
        title = b.title;
        endTime = b.endTime;
    }
}
