package com.ch999.home.model.bean;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

/** The trade-in floor ("huishouFloorVO"): the ranking of trade-in prices and the buy-back list. */
public class RecycleFloorBean {

    public static RankVOBean getFloorRecycleTradeIn(JSONObject json) {
        return json == null ? null : new Gson().fromJson(json.toString(), RankVOBean.class);
    }

    public static RecycleVOBean getFloorRecycleList(JSONObject json) {
        return json == null ? null : new Gson().fromJson(json.toString(), RecycleVOBean.class);
    }

    public static class RankVOBean {
        public String title;
        public List<TradeInBean> list;

        /** What the shop pays for a device when a new one is bought (floors/huishou/banner). */
        public static class TradeInBean {
            public String ppid;
            public String title;
            public String price;
            public String link;
        }
    }

    public static class RecycleVOBean {
        public String title;
        public String link;
    }
}
