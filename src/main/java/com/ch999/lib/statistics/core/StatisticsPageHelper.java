package com.ch999.lib.statistics.core;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The usual answers of a StatisticsPage: counted when it has an address, with the address as data.
 */
public class StatisticsPageHelper {

    public static boolean isEnabled(StatisticsPage page) {
        return !TextUtils.isEmpty(page.getPageUrl());
    }

    public static Object getData(StatisticsPage page) {
        Map<String, String> data = new HashMap<>();
        data.put("pageUrl", page.getPageUrl());
        return data;
    }
}
