package com.ch999.jiujibase.util;

import android.content.res.Resources;

import com.blankj.utilcode.util.Utils;

/**
 * The system navigation bar.
 */
public class NavigationBarUtils {

    /** Height of the navigation bar in px (0 when the system does not say). */
    public static int getNavigationBarHeight() {
        Resources res = Utils.getApp().getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
