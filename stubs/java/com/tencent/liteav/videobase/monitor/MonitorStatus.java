/*
 * Stand-in for the Tencent LiteAV live SDK (not served; its native engine cannot run on the JVM):
 * status values the video pipeline reports.
 */
package com.tencent.liteav.videobase.monitor;

public enum MonitorStatus {
    /** Boolean. */
    DECODER_IS_HARDWARE,
    /** CodecType. */
    DECODER_STREAM_CODEC_TYPE,
    /** Double. */
    STATUS_VIDEO_RENDER_AVARAGE_FPS,
    /** Double. */
    STATUS_VIDEO_CONSUMER_RECEIVE_FPS,
    /** Integer. */
    STATUS_VIDEO_CONSUMER_WIDTH,
    /** Integer. */
    STATUS_VIDEO_CONSUMER_HEIGHT,
    /** Long, the render time in ms. */
    STATUS_VIDEO_FRAME_RENDER_TIME
}
