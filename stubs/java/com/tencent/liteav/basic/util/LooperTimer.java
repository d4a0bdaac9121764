/*
 * Stand-in for the Tencent LiteAV live SDK (not served; its native engine cannot run on the JVM):
 * the SDK's repeating timer on a looper.
 */
package com.tencent.liteav.basic.util;

import android.os.Handler;
import android.os.Looper;

public class LooperTimer {

    public interface Listener {
        void onTimeout();
    }

    private final Handler handler;
    private final Listener listener;
    private int periodMs;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            listener.onTimeout();
            handler.postDelayed(this, periodMs);
        }
    };

    public LooperTimer(Looper looper, Listener listener) {
        this.handler = new Handler(looper);
        this.listener = listener;
    }

    /** Calls onTimeout after delayMs, then every periodMs until stopTimer. */
    public void startTimer(int delayMs, int periodMs) {
        stopTimer();
        this.periodMs = periodMs;
        handler.postDelayed(tick, delayMs);
    }

    public void stopTimer() {
        handler.removeCallbacks(tick);
    }
}
