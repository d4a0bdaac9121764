package com.jude.swipbackhelper;

import android.app.Activity;

import java.util.WeakHashMap;

/**
 * Stand-in for SwipeBackHelper (com.jude:swipebackhelper, not on Maven Central), under the short name the
 * cashier calls: c(activity) is the activity's swipe-back page, k(enabled) turns its back gesture on or off.
 * No gesture is tracked here; the page keeps the flag.
 */
public class c_2 {

    private static final WeakHashMap<Activity, c_2> PAGES = new WeakHashMap<>();

    private boolean swipeBackEnabled = true;

    public static c_2 c(Activity activity) {
        c_2 page = PAGES.get(activity);
        if (page == null) {
            page = new c_2();
            PAGES.put(activity, page);
        }
        return page;
    }

    public c_2 k(boolean enabled) {
        swipeBackEnabled = enabled;
        return this;
    }
}
