package com.ch999.home.model.bean;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/** An entry of the home tab bar; cateIds name the news categories of a news tab. */
public class TabbarBean {
    public String title;
    public String cateIds;
    public String link;

    /** An empty list for a missing array. */
    public static List<TabbarBean> getList(JSONArray array) {
        if (array == null) return new ArrayList<>();
        return new Gson().fromJson(array.toString(), new TypeToken<List<TabbarBean>>() {}.getType());
    }
}
