/*
 * Stand-in for the Tencent LiteAV live SDK (not served; its native engine cannot run on the JVM):
 * the SDK's clock.
 */
package com.tencent.liteav.basic.util;

import android.os.SystemClock;

public class TXCTimeUtil {

    /** Milliseconds since boot. */
    public static long getTimeTick() {
        return SystemClock.elapsedRealtime();
    }
}
