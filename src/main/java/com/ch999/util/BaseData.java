package com.ch999.util;

import android.text.TextUtils;

/**
 * What the app knows of its user and device at one moment: the signed-in user (empty ids when signed out),
 * the device UUID, the city and the last position. BaseInfo.getInfo() makes it from the stored settings.
 */
public class BaseData {

    private final String userId;
    private final String signTicket;
    private final String userMobile;
    private final String uuid;
    private final String cityId;
    private final String lat;
    private final String lng;

    public BaseData(String userId, String signTicket, String userMobile, String uuid, String cityId, String lat,
                    String lng) {
        this.userId = userId;
        this.signTicket = signTicket;
        this.userMobile = userMobile;
        this.uuid = uuid;
        this.cityId = cityId;
        this.lat = lat;
        this.lng = lng;
    }

    public String getUserId() {
        return userId;
    }

    public String getSignTicket() {
        return signTicket;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getUUID() {
        return uuid;
    }

    /** The city id, 0 when none is known. */
    public int getCityId() {
        try {
            return Integer.parseInt(cityId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getLatStr() {
        return lat;
    }

    public String getLngStr() {
        return lng;
    }

    /** "lng,lat", or "" without a position. */
    public String getLngLatStr() {
        return hasPosition() ? lng + "," + lat : "";
    }

    /** "lat,lng", or "" without a position. */
    public String getLatLngStr() {
        return hasPosition() ? lat + "," + lng : "";
    }

    private boolean hasPosition() {
        return !TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng);
    }
}
