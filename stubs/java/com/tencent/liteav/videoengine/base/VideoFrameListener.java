/*
 * Stand-in for the Tencent LiteAV live SDK (not served; its native engine cannot run on the JVM):
 * receives each rendered picture.
 */
package com.tencent.liteav.videoengine.base;

import com.tencent.liteav.videobase.frame.PixelFrame;

public interface VideoFrameListener {
    void onVideoFrame(PixelFrame frame);
}
