package com.ch999.lib.statistics.core;

/**
 * A screen whose visits are counted: its address, whether counting is on, and its extra data.
 */
public interface StatisticsPage {
    String getPageUrl();

    boolean isStatisticsEnabled();

    Object getStatisticsData();
}
