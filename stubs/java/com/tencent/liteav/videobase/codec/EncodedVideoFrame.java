/*
 * Stand-in for the Tencent LiteAV live SDK (not served; its native engine cannot run on the JVM):
 * one encoded video frame as the stream delivers it.
 */
package com.tencent.liteav.videobase.codec;

public class EncodedVideoFrame {
    public final CodecType codecType;
    public final int width;
    public final int height;
    public final long pts;

    public EncodedVideoFrame(CodecType codecType, int width, int height, long pts) {
        this.codecType = codecType;
        this.width = width;
        this.height = height;
        this.pts = pts;
    }
}
