/*
 * Holds the image and link of the topic floating entry. getBean maps a JSONObject onto it with
 * Gson and returns null for a null object.
 */
package com.ch999.home.model.bean;

import com.google.gson.Gson;

import org.json.JSONObject;

/** The topic floating entry ("topicFloat"). */
public class BgHomeModelBean {
    public String imagePath;
    public String link;

    public static BgHomeModelBean getBean(JSONObject json) {
        return json == null ? null : new Gson().fromJson(json.toString(), BgHomeModelBean.class);
    }
}
