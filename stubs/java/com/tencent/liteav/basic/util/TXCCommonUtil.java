/*
 * Stand-in for the Tencent LiteAV live SDK (not served; its native engine cannot run on the JVM):
 * holds the application context for the SDK's parts.
 */
package com.tencent.liteav.basic.util;

import android.content.Context;

public class TXCCommonUtil {
    private static Context appContext;

    public static void setAppContext(Context context) {
        appContext = context;
    }
}
