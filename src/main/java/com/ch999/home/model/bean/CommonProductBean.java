package com.ch999.home.model.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A product (or picture entry) of a floor: the fields shown and its link. canShowFirstOrder says
 * whether the user may still have the first-order offer.
 */
public class CommonProductBean {
    public String id;
    public String title;
    public String imagePath;
    public String price;
    public String link;
    public boolean canShowFirstOrder;

    public CommonProductBean() {
    }

    /** Copies the fields of json; null gives an empty bean. */
    public CommonProductBean(JSONObject json) {
        if (json == null) return;
        CommonProductBean b = new Gson().fromJson(json.toString(), CommonProductBean.class);
        id = b.id;
        title = b.title;
        imagePath = b.imagePath;
        price = b.price;
        link = b.link;
        canShowFirstOrder = b.canShowFirstOrder;
    }

    /** An empty list for a missing array. */
    public static List<CommonProductBean> getList(JSONArray array) {
        if (array == null) return new ArrayList<>();
        return new Gson().fromJson(array.toString(), new TypeToken<List<CommonProductBean>>() {}.getType());
    }
}
