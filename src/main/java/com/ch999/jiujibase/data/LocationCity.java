/*
 * Pairs the area found for a position with the nearest store; both parts are nested types reached
 * through getArea and getStoreSimInfo, and either stays null until set. Area keeps latitude and
 * longitude as strings, so callers parse them before doing any arithmetic.
 */
package com.ch999.jiujibase.data;

/** The city of a position (the location service) with the store nearest to it. */
public class LocationCity {
    /**
     * Null until set, so callers check it before reading the coordinates.
     */
    private Area area;
    private StoreInfo storeSimInfo;

    public Area getArea() {
        return area;
    }

    public void setArea(Area area) {
        this.area = area;
    }

    public StoreInfo getStoreSimInfo() {
        return storeSimInfo;
    }

    public void setStoreSimInfo(StoreInfo storeSimInfo) {
        this.storeSimInfo = storeSimInfo;
    }

    /** The area found; the caller stamps the position asked for onto it. */
    public static class Area {
        /**
         * Kept as text, not numbers: an empty or malformed value passes through unchanged.
         */
        private String lat;
        private String lng;

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }
    }

    /** The nearest store. */
    public static class StoreInfo {
        /**
         * id has a getter but no setter, unlike the other three fields of StoreInfo.
         */
        private String id;
        private String name;
        private String cityName;
        private String cityId;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getId() {
            return id;
        }
    }
}
