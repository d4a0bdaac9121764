package com.ch999.home.model.bean;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/** An order in progress shown on the home screen ("orderContent"). */
public class OrderContent {
    public String title;
    public String link;

    /** An empty list for a missing array. */
    public static List<OrderContent> getList(JSONArray array) {
        if (array == null) return new ArrayList<>();
        return new Gson().fromJson(array.toString(), new TypeToken<List<OrderContent>>() {}.getType());
    }
}
