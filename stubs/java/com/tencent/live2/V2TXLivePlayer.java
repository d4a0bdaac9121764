/*
 * Stand-in for the Tencent LiteAV live SDK (not served; its native engine cannot run on the JVM):
 * the player interface that com.tencent.live2.leb.LebPlayerImpl implements.
 */
package com.tencent.live2;

import android.view.SurfaceView;
import android.view.TextureView;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Declares the live player's operations (render target, playback, audio, frame and SEI
 * observation, properties) as abstract methods, so each behavior comes from a subclass.
 */
public abstract class V2TXLivePlayer {

    public abstract void setObserver(V2TXLivePlayerObserver observer);

    public abstract int setRenderView(TXCloudVideoView view);

    public abstract int setRenderView(TextureView view);

    public abstract int setRenderView(SurfaceView view);

    public abstract int setRenderRotation(V2TXLiveDef.V2TXLiveRotation rotation);

    public abstract int setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode mode);

    public abstract int startPlay(String url);

    public abstract int stopPlay();

    /** 1 while playing, else 0. */
    public abstract int isPlaying();

    public abstract int pauseAudio();

    public abstract int resumeAudio();

    public abstract int pauseVideo();

    public abstract int resumeVideo();

    public abstract int setPlayoutVolume(int volume);

    public abstract int setCacheParams(float minTime, float maxTime);

    public abstract int enableVolumeEvaluation(int intervalMs);

    public abstract int snapshot();

    public abstract int enableObserveVideoFrame(boolean enable, V2TXLiveDef.V2TXLivePixelFormat pixelFormat,
                                                V2TXLiveDef.V2TXLiveBufferType bufferType);

    public abstract int enableReceiveSeiMessage(boolean enable, int payloadType);

    public abstract void showDebugView(boolean isShow);

    public abstract int setProperty(String key, Object value);

    public abstract String getSessionId();
}
