package com.ch999.jiujibase.util;

/**
 * State of the app's start: ready once the launcher is up (requests that must wait for it check
 * isReady()), and whether the deep link of this install is still to be asked for.
 */
public class AppStatusUtil {

    private static volatile boolean ready;

    /** Asked once per process: pending until the home screen has sent the request. */
    public static final DeepLinkState deepLinkState = new DeepLinkState();

    public static boolean isReady() {
        return ready;
    }

    public static void setReady(boolean isReady) {
        ready = isReady;
    }

    public static class DeepLinkState {
        private volatile boolean pending = true;

        public boolean isPending() {
            return pending;
        }

        public void setPending(boolean pending) {
            this.pending = pending;
        }
    }
}
