package com.ch999.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.view.WindowCompat;

/**
 * Draws a screen under a transparent status bar, with a view of the screen's own taking the
 * status bar's place.
 */
public class FullScreenUtils {

    /**
     * Content under a transparent status bar; the header view is padded down by the status bar
     * height. lightStatusBar: dark status bar icons (for a light header).
     */
    public static void setFullScreenDefault(Activity activity, View header, boolean lightStatusBar) {
        Window window = activity.getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(lightStatusBar);
        if (header != null) {
            int top = StatusBarUtil.getStatusBarHeight(activity);
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            if (lp != null && lp.height == 0) {
                // an empty bar view stands where the status bar is
                lp.height = top;
                header.setLayoutParams(lp);
            } else {
                header.setPadding(header.getPaddingLeft(), top, header.getPaddingRight(), header.getPaddingBottom());
            }
        }
    }

    /** The same for a screen whose root is a drawer layout: its content starts below the status bar. */
    public static void setFullScreenForDrawerLayout(Activity activity, View drawerLayout) {
        Window window = activity.getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
        if (drawerLayout != null) {
            drawerLayout.setFitsSystemWindows(false);
        }
    }
}
