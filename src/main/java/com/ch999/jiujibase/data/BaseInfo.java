package com.ch999.jiujibase.data;

import android.content.Context;
import android.text.TextUtils;

import com.ch999.util.BaseData;

import java.util.UUID;

import config.AppConfig;
import rx.Observable;

/**
 * The session: the signed-in user (id, sign ticket, token), the device UUID and the user's city and position,
 * all kept in AppConfig so that they last across restarts. The token is kept under "Authorization" and the
 * UUID under "UUID", the keys RequestHeaders sends.
 */
public class BaseInfo {

    private static final BaseInfo INSTANCE = new BaseInfo();

    private static final String KEY_USER_ID = "userId";
    private static final String KEY_SIGN_TICKET = "signTicket";
    private static final String KEY_TOKEN = "Authorization";
    private static final String KEY_UUID = "UUID";
    private static final String KEY_CITY_ID = "locationStoreCityId";
    /** The keys that belong to the signed-in user; sign-out removes them. */
    private static final String[] USER_KEYS =
            {KEY_USER_ID, KEY_SIGN_TICKET, KEY_TOKEN, "mobile", "username", "userface", "user_level"};

    private BaseInfo() {
    }

    /** The settings live in the app context's AppConfig, so any context gives the same session. */
    public static BaseInfo getInstance(Context context) {
        return INSTANCE;
    }

    public BaseData getInfo() {
        return new BaseData(get(KEY_USER_ID), get(KEY_SIGN_TICKET), get("mobile"), get(KEY_UUID), get(KEY_CITY_ID),
                get("lat"), get("lng"));
    }

    /**
     * Stores one value of the session under its key. "lat" and "lng" must be numbers: another value throws
     * NumberFormatException and is not stored.
     */
    public void update(String key, String value) {
        if ("lat".equals(key) || "lng".equals(key)) {
            Double.parseDouble(value);
        }
        AppConfig.putString(key, value);
    }

    /** Makes and stores the device UUID if there is none yet. */
    public void saveUUID() {
        if (TextUtils.isEmpty(get(KEY_UUID))) {
            AppConfig.putString(KEY_UUID, UUID.randomUUID().toString());
        }
    }

    /** Keeps the user the sign-in answered with. */
    public void signIn(String userId, String signTicket, String token) {
        AppConfig.putString(KEY_USER_ID, userId);
        AppConfig.putString(KEY_SIGN_TICKET, signTicket);
        AppConfig.putString(KEY_TOKEN, token);
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(get(KEY_USER_ID));
    }

    /** Forgets the signed-in user; the device UUID, city and position stay. */
    public void logout() {
        for (String key : USER_KEYS) {
            AppConfig.putString(key, null);
        }
    }

    /** Emits once, on subscribe, whether a user is signed in. */
    public Observable<Boolean> checkLogin() {
        return Observable.fromCallable(this::isLogin);
    }

    private static String get(String key) {
        return AppConfig.getString(key, "");
    }
}
