package com.ch999.jiujibase.util;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;

import config.AppConfig;

/** The app running on a store's sales tablet. */
public class SellPadUtil {

    /** A tablet: the smaller side of the screen is at least 600dp. */
    public static boolean isPad() {
        float density = Utils.getApp().getResources().getDisplayMetrics().density;
        return Math.min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()) / density >= 600;
    }

    /** The sales-pad info of this device (AppConfig "sellPadInfo"); empty on a shopper's phone. */
    public static String getSellPadInfo() {
        return AppConfig.getString("sellPadInfo", "");
    }
}
