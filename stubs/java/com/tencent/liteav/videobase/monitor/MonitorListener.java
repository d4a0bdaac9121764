/*
 * Stand-in for the Tencent LiteAV live SDK (not served; its native engine cannot run on the JVM):
 * hears the video pipeline's status values, events and errors.
 */
package com.tencent.liteav.videobase.monitor;

public interface MonitorListener {
    void onStatusChanged(MonitorStatus status, Object value);

    void onEventOccurred(MonitorEvent code, String msg, String className, Object... obj);

    void onErrorOccurred(MonitorEvent code, String msg, String className, Object... obj);
}
