/*
 * Stand-in for the Tencent LiteAV live SDK (not served; its native engine cannot run on the JVM):
 * events and errors the video pipeline reports.
 */
package com.tencent.liteav.videobase.monitor;

public enum MonitorEvent {
    EVT_VIDEO_DECODE_FIRST_FRAME_DECODED,
    EVT_VIDEO_RENDER_FIRST_FRAME,
    EVT_VIDEO_CONSUMER_RESOLUTION_CHANGE,
    ERR_VIDEO_DECODE_START_FAILED_ILLEGAL_ARGUMENT
}
