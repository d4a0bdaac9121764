package com.ch999.jiujibase.util;

import android.content.Context;

/**
 * Screen sizes.
 */
public class ScreenUtil {

    /** Height of the display in px. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Width of the display in px. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
