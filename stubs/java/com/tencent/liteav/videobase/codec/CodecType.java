/*
 * Stand-in for the Tencent LiteAV live SDK (not served; its native engine cannot run on the JVM):
 * the video codecs of a stream.
 */
package com.tencent.liteav.videobase.codec;

public enum CodecType {
    H264, H265
}
