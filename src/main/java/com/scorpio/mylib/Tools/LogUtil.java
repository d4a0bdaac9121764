/*
 * Writes to logcat at info level, or debug or error by method, under the tag "shop" unless a tag
 * is given; String.valueOf logs a null message as "null".
 */
package com.scorpio.mylib.Tools;

import android.util.Log;

/**
 * Logcat under the app's tag.
 */
public class LogUtil {

    static final String TAG = "shop";

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logTag(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
