/*
 * Stand-in for the Tencent LiteAV live SDK (not served; its native engine cannot run on the JVM):
 * the SDK's CPU sampler.
 */
package com.tencent.liteav.basic.util;

public class CpuUsageUtil {

    /**
     * {app, system} in tenths of a percent; null when not measured, as here: the stand-in has no
     * CPU sampler, so the player keeps its earlier values.
     */
    public static int[] getProcessCpuRate() {
        return null;
    }
}
