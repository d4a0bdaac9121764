/*
 * Stand-in for the Tencent LiteAV live SDK (not served; its native engine cannot run on the JVM):
 * the SDK's handler on a given looper.
 */
package com.tencent.liteav.basic.util;

import android.os.Handler;
import android.os.Looper;

public class LooperHandler extends Handler {

    public LooperHandler(Looper looper) {
        super(looper);
    }
}
