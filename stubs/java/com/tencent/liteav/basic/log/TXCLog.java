/*
 * Stand-in for the Tencent LiteAV live SDK (not served; its native engine cannot run on the JVM):
 * the SDK's log, written to android.util.Log.
 */
package com.tencent.liteav.basic.log;

import android.util.Log;

public class TXCLog {

    public static void init() {
        // android.util.Log needs no setup.
    }

    public static void i(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void w(String tag, String msg, Object... args) {
        Log.w(tag, format(msg, args));
    }

    public static void e(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }

    private static String format(String msg, Object... args) {
        return args.length == 0 ? msg : String.format(msg, args);
    }
}
