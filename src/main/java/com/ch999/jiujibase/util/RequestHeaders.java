/*
 * Builds the shared request headers: city, authorization and a lower-cased UUID read from
 * AppConfig with empty defaults, the platform as "Android/" plus the app version, and the
 * manufacturer followed by the space-free model.
 */
package com.ch999.jiujibase.util;

import android.content.Context;
import android.os.Build;

import com.scorpio.mylib.http.RequestParams;

import config.AppConfig;

public class RequestHeaders {
    /**
     * Device model with all white space removed
     */
    public static String getDeviceModel() {
        String manufacturer = Build.MODEL;
        // "\\s*" strips every run of whitespace, so "Pixel 7 Pro" becomes "Pixel7Pro".
        if (manufacturer != null) return manufacturer.trim().replaceAll("\\s*", "");
        return "";
    }

    public static RequestParams buildHeaders(Context context){
        RequestParams params = new RequestParams();
        params.addHeader("City", AppConfig.getString("City", ""));
        params.addHeader("Platform","Android" + "/" + CommonUtils.getVersionName(context));
        params.addHeader("Authorization", AppConfig.getString("Authorization", ""));
        params.addHeader("UUID", AppConfig.getString("UUID", "").toLowerCase());
        params.addHeader("Device",  (Build.MANUFACTURER) + " " + getDeviceModel());

        return params;
    }


}
