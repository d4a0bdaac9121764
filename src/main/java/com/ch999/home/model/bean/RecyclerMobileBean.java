package com.ch999.home.model.bean;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/** A device of the user's that the shop buys back ("myModel"). */
public class RecyclerMobileBean {
    public String name;
    public String link;

    /** An empty list for a missing array. */
    public static List<RecyclerMobileBean> getList(JSONArray array) {
        if (array == null) return new ArrayList<>();
        return new Gson().fromJson(array.toString(), new TypeToken<List<RecyclerMobileBean>>() {}.getType());
    }
}
