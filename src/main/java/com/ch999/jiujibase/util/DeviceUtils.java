package com.ch999.jiujibase.util;

import android.content.res.Configuration;

import com.blankj.utilcode.util.Utils;

/**
 * What kind of device the app runs on.
 */
public class DeviceUtils {

    /** True on tablets and other large screens (smallest width 600dp or more). */
    public static boolean isLargeScreen() {
        Configuration config = Utils.getApp().getResources().getConfiguration();
        return config.smallestScreenWidthDp >= 600;
    }
}
