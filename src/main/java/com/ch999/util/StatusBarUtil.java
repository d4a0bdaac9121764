package com.ch999.util;

import android.content.Context;

/**
 * Status bar size.
 */
public class StatusBarUtil {

    /** Height of the system status bar in px (0 when the system does not say). */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
