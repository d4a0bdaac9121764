package com.ch999.home.model.bean;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One row of the home list: a floor of the server (its "type" is the style) or a news item. The
 * object holds the floor's content, parsed by style: the "my model" floors a list of
 * HomeMyModeNewBean, the grouping floor a list of GroupingFloorBean, a news item its ToutiaoBean,
 * every other floor a list of CommonProductBean.
 */
public class HomeStyleBean {
    /** The new-user floor: products with the first-order offer. */
    public static final int STYLE_NEW_USER = 20;
    public static final int STYLE_MY_MODEL = 29;
    public static final int STYLE_MY_MODEL_NEW = 34;
    /** The group-buy floor. */
    public static final int STYLE_GROUPING = 57;
    public static final int STYLE_NEWS = 994;
    public static final int STYLE_COUNTDOWN = 1119;

    public String id;
    public int style;
    public Object object;
    public String floorStyleId;
    public String title;
    public String backgroundPicture;
    public String backgroundColor;
    public boolean hasInterval;

    /** The rows of the floors of array, in order; a floor that is not an object is skipped. */
    public static List<HomeStyleBean> getBeans(Context context, JSONArray array, boolean home) {
        List<HomeStyleBean> beans = new ArrayList<>();
        if (array == null) return beans;
        for (int i = 0; i < array.length(); i++) {
            List<HomeStyleBean> floor = getBean(context, array.optJSONObject(i), home);
            if (floor != null) beans.addAll(floor);
        }
        return beans;
    }

    /**
     * The rows of one floor (one row per floor), or null when json is null. home: the floor is
     * shown on the home screen (every floor the server sends is).
     */
    public static List<HomeStyleBean> getBean(Context context, JSONObject json, boolean home) {
        if (json == null) return null;
        HomeStyleBean bean = new HomeStyleBean();
        bean.id = json.optString("id");
        bean.style = json.optInt("type");
        bean.title = json.optString("title");
        bean.floorStyleId = json.optString("floorStyleId", "0");
        bean.hasInterval = json.optBoolean("hasInterval");
        JSONObject background = json.optJSONObject("background");
        if (background != null) {
            bean.backgroundPicture = background.optString("picture", null);
            bean.backgroundColor = background.optString("color", null);
        }
        JSONArray content = json.optJSONArray("content");
        switch (bean.style) {
            case STYLE_MY_MODEL:
            case STYLE_MY_MODEL_NEW:
                bean.object = HomeMyModeNewBean.getList(content);
                break;
            case STYLE_GROUPING:
                bean.object = content == null ? new ArrayList<GroupingFloorBean>() : new Gson().fromJson(
                        content.toString(), new TypeToken<ArrayList<GroupingFloorBean>>() {}.getType());
                break;
            default:
                bean.object = CommonProductBean.getList(content);
        }
        List<HomeStyleBean> beans = new ArrayList<>();
        beans.add(bean);
        return beans;
    }
}
