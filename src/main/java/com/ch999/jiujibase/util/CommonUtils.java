package com.ch999.jiujibase.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Prices, numbers, the network and clicks, as the screens use them.
 */
public class CommonUtils {

    /** Clicks on one view closer together than this are dropped. */
    private static final long CLICK_INTERVAL_MS = 500;

    /** A price for display: at most two decimals, no trailing zeros ("12.50" -> "12.5", "8.00" -> "8"); other text unchanged. */
    public static String formatPrice(String price) {
        if (price == null) {
            return "";
        }
        try {
            BigDecimal value = new BigDecimal(price.trim()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
            return value.signum() == 0 ? "0" : value.toPlainString();
        } catch (NumberFormatException e) {
            return price;
        }
    }

    public static String formatPrice(Number price) {
        return price == null ? "" : formatPrice(price.toString());
    }

    /** The number in the text, 0 when there is none. */
    public static double parseDouble(String text) {
        try {
            return text == null ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long parseLong(String text) {
        try {
            return text == null ? 0 : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A whole number (ids, timestamps), 0 when the text is not one. */
    public static long parseNumber(String text) {
        return parseLong(text);
    }

    /** A price written for display ("¥1,299.00"), 0 when there is none. */
    public static double parsePrice(String price) {
        return price == null ? 0 : parseDouble(price.replace("¥", "").replace("￥", "").replace(",", ""));
    }

    /** "#RRGGBB" or "RRGGBB" (with alpha too), else the default. */
    public static int parseColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    /** Eleven digits starting with 1 (a mainland mobile number). */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** Sets the listener so that a second click within 500 ms of the last one is ignored. */
    public static void setClickListener(View view, View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        if (listener == null) {
            view.setOnClickListener(null);
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            private long last = -CLICK_INTERVAL_MS;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (now - last >= CLICK_INTERVAL_MS) {
                    last = now;
                    listener.onClick(v);
                }
            }
        });
    }

    public static void deleteTempFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            new File(path).delete();
        }
    }

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Whether a user is signed in (BaseInfo's session). */
    public static boolean isLogin(Context context) {
        return com.ch999.jiujibase.data.BaseInfo.getInstance(context).isLogin();
    }

    public static boolean isLogin() {
        return isLogin(com.blankj.utilcode.util.Utils.getApp());
    }

    /** Signs the user out locally (BaseInfo's session is cleared). */
    public static void logout(Context context) {
        com.ch999.jiujibase.data.BaseInfo.getInstance(context != null ? context : com.blankj.utilcode.util.Utils.getApp()).logout();
    }

    /** Whether WeChat is installed (the WeChat SDK asks the package manager). */
    public static boolean isWxInstalled(Context context) {
        return com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(context, config.WxConstants.APP_ID).isWXAppInstalled();
    }

    /** Whether the address lookup uses the map service's v2 API (a setting; v1 by default). */
    public static boolean isNewMapApiEnabled() {
        return config.AppConfig.getBoolean("KEY_NEW_MAP_API", false);
    }

    /** Whether staff rewards are offered (the "rewardEnabled" setting, on unless turned off). */
    public static boolean isRewardEnabled() {
        return config.AppConfig.getBoolean("rewardEnabled", true);
    }

    /** Whether the newer versions of the member APIs are used (setting "use_new_api", off by default). */
    public static boolean useNewApi() {
        return config.AppConfig.getBoolean("use_new_api", false);
    }

    /** Whether group buys are sent as groupBuyItemId rather than groupBuyId (a setting; groupBuyId by default). */
    public static boolean useGroupBuyItemId() {
        return config.AppConfig.getBoolean("KEY_GROUP_BUY_ITEM_ID", false);
    }

    /** Whether this is the shop's main app rather than a partner build (a setting; the main app by default). */
    public static boolean isMainApp() {
        return config.AppConfig.getBoolean("KEY_MAIN_APP", true);
    }
}
