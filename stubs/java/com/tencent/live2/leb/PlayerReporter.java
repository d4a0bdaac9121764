/*
 * Stand-in for the Tencent LiteAV live SDK (not served; its native engine cannot run on the JVM):
 * the player's quality reporter. The SDK sends play quality to its own servers; the stand-in sends
 * nothing.
 */
package com.tencent.live2.leb;

import android.content.Context;

import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;

class PlayerReporter {

    interface FrameRenderListener {
        void onFrameRendered(long renderTimeMs);
    }

    private final FrameRenderListener ignored = renderTimeMs -> {
    };

    PlayerReporter(Context context, TXLEBPlayerJNI nativePlayer, V2TXLivePlayer player) {
    }

    void setObserver(V2TXLivePlayerObserver observer) {
    }

    void start(String url, String userId) {
    }

    void stop() {
    }

    FrameRenderListener getRenderTimeListener() {
        return ignored;
    }

    FrameRenderListener getFrameIntervalListener() {
        return ignored;
    }

    FrameRenderListener getStutterListener() {
        return ignored;
    }

    FrameRenderListener getFpsListener() {
        return ignored;
    }
}
