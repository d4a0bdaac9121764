package com.ch999.home.model.bean;

import com.google.gson.Gson;

import org.json.JSONObject;

/** The picture shown when the floors are pulled down ("dropDownFloat"). */
public class DropDownFloatBean {
    public String imagePath;
    public String link;

    public static DropDownFloatBean getBean(JSONObject json) {
        return json == null ? null : new Gson().fromJson(json.toString(), DropDownFloatBean.class);
    }
}
