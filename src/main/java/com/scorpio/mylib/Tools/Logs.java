/*
 * Writes messages to logcat at info or debug level, under LogUtil.TAG unless the caller passes a
 * tag.
 */
package com.scorpio.mylib.Tools;

import android.util.Log;

/**
 * Logcat, short form.
 */
public class Logs {

    public static void log(String msg) {
        // A null msg is logged as the text "null" rather than throwing.
        Log.i(LogUtil.TAG, String.valueOf(msg));
    }

    public static void logWithTag(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(LogUtil.TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        // Same output as d.
        d(msg);
    }
}
