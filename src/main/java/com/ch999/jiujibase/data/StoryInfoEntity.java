package com.ch999.jiujibase.data;

import java.util.List;

/** A city and its stores near the user (cityService/cityAndNearStore/v1), nearest first. */
public class StoryInfoEntity {
    private String cityName;
    private List<StoreBean> stores;

    public String getCityName() {
        return cityName;
    }

    public List<StoreBean> getStores() {
        return stores;
    }

    /** One store: what the confirm order shows and submits. */
    public static class StoreBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
