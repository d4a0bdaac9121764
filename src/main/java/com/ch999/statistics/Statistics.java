package com.ch999.statistics;

import android.app.Activity;

import com.ch999.lib.statistics.StatisticsAgent;

/**
 * Page statistics: a page view is recorded as an event of the app's analytics (StatisticsAgent).
 */
public class Statistics {

    private static final Statistics INSTANCE = new Statistics();

    public static Statistics getInstance() {
        return INSTANCE;
    }

    /** Records that the page named pageName was shown in the activity. */
    public void recordCustomView(Activity activity, String pageName) {
        StatisticsAgent.INSTANCE.onEvent("pageView", pageName,
                activity == null ? "" : activity.getClass().getSimpleName());
    }
}
