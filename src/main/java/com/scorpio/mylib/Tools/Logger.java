package com.scorpio.mylib.Tools;

import android.util.Log;

/**
 * Logcat, with or without a tag of the caller's.
 */
public class Logger {

    public static void log(String msg) {
        Log.i(LogUtil.TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(LogUtil.TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
