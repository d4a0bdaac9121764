package com.ch999.jiujibase.util;

/** Whether screens show their loading dialog while a first page loads. */
public class LoadingConfig {

    private static volatile boolean showLoading = true;

    public static boolean shouldShowLoading() {
        return showLoading;
    }
}
