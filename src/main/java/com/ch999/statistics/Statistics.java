package com.ch999.statistics;

import android.content.Context;

import com.ch999.lib.statistics.StatisticsAgent;

import java.util.Map;

/** The app's event log for screens and clicks; it hands the events to StatisticsAgent. */
public class Statistics {
    private static final Statistics INSTANCE = new Statistics();

    public static Statistics getInstance() {
        return INSTANCE;
    }

    /** A click or exposure: log holds its tag, name and value. */
    public void recordClickView(Context context, String eventName, Map<String, String> log) {
        StatisticsAgent.INSTANCE.onEvent(log.get("tag"), log.get("value"), eventName, log);
    }
}
