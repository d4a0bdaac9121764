package com.ch999.statistics;

import android.app.Activity;
import android.os.SystemClock;

import com.ch999.lib.statistics.StatisticsAgent;

import java.util.WeakHashMap;

/** Page statistics: a page's stay, from onStart to onStop, and page views, reported as "pageView" events. */
public class Statistics {

    private static final Statistics INSTANCE = new Statistics();

    private final WeakHashMap<Activity, Long> started = new WeakHashMap<>();

    public static Statistics getInstance() {
        return INSTANCE;
    }

    public void onStart(Activity activity) {
        started.put(activity, SystemClock.elapsedRealtime());
    }

    public void onStop(Activity activity) {
        Long start = started.remove(activity);
        if (start == null) return;
        StatisticsAgent.INSTANCE.onEvent("pageView", activity.getClass().getName(),
                String.valueOf(SystemClock.elapsedRealtime() - start), null);
    }

    /** Records that the page named pageName was shown in the activity. */
    public void recordCustomView(Activity activity, String pageName) {
        StatisticsAgent.INSTANCE.onEvent("pageView", pageName,
                activity == null ? "" : activity.getClass().getSimpleName());
    }
}
