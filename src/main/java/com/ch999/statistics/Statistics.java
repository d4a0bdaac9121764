package com.ch999.statistics;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.ch999.lib.statistics.StatisticsAgent;

import java.util.Map;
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

    /** A click or exposure: log holds its tag, name and value. */
    public void recordClickView(Context context, String eventName, Map<String, String> log) {
        StatisticsAgent.INSTANCE.onEvent(log.get("tag"), log.get("value"), eventName, log);
    }
}
