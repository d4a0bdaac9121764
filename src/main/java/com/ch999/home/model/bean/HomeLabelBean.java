package com.ch999.home.model.bean;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/** A label (channel) of the home floors. */
public class HomeLabelBean {
    public String name;
    public String label;

    /** An empty list for a missing array. */
    public static List<HomeLabelBean> getList(JSONArray array) {
        if (array == null) return new ArrayList<>();
        return new Gson().fromJson(array.toString(), new TypeToken<List<HomeLabelBean>>() {}.getType());
    }
}
