package com.ch999.home.model.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/** A device of the user's shown in the "my model" floors; the first may show the coupon floor. */
public class HomeMyModeNewBean {
    public String name;
    public String imagePath;
    public String link;
    private boolean showCouponFloor;

    public boolean isShowCouponFloor() {
        return showCouponFloor;
    }

    public void setShowCouponFloor(boolean showCouponFloor) {
        this.showCouponFloor = showCouponFloor;
    }

    /** An empty list for a missing array. */
    public static List<HomeMyModeNewBean> getList(JSONArray array) {
        if (array == null) return new ArrayList<>();
        return new Gson().fromJson(array.toString(), new TypeToken<List<HomeMyModeNewBean>>() {}.getType());
    }
}
