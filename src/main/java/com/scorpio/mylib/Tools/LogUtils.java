/*
 * Logs at info or error level under LogUtil's tag, a null message printed as "null".
 */
package com.scorpio.mylib.Tools;

import android.util.Log;

/**
 * Logcat by level.
 */
public class LogUtils {

    public static void logInfo(String msg) {
        Log.i(LogUtil.TAG, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(LogUtil.TAG, String.valueOf(msg));
    }
}
