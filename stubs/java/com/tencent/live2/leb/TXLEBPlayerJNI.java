/*
 * Stand-in for the Tencent LiteAV live SDK (not served; its native engine cannot run on the JVM):
 * the native LEB stream client. It opens no connection: start(url) reports the connection to the
 * URL's host (or a failed connect for a URL without a host), then hands the stream's first audio
 * data to the stream's audio controller and one encoded key frame to the callback, as a stream would.
 */
package com.tencent.live2.leb;

import android.net.Uri;

import com.tencent.liteav.videobase.codec.CodecType;
import com.tencent.liteav.videobase.codec.EncodedVideoFrame;

import java.util.HashMap;

class TXLEBPlayerJNI {
    /** Net states: connected, reconnecting, connect failed after retries. */
    static final int NET_CONNECTED = 1;
    static final int NET_CONNECT_FAILED = 3;
    /** Size of the stand-in stream's picture. */
    static final int STREAM_WIDTH = 720;
    static final int STREAM_HEIGHT = 1280;

    interface Callback {
        void onNetState(int code, HashMap<String, String> info);

        void onError(int code);

        void onEncodedVideo(EncodedVideoFrame frame);

        void onReceiveSEIMessage(byte[] data);

        int onRequestVideoDecodeCacheNum();

        void onSetHWDecoderMaxCache(int pts, int index);

        void onOnlineLog(String format, Object... args);

        void onStatusInt(int v);

        void OnNotifyVideoBlockBegin();

        void OnNotifyVideoBlockEnd();
    }

    private Callback callback;
    private String userId = "";
    private boolean h265;
    private boolean receiveAudio;
    private boolean receiveVideo;

    void enableAAC(boolean enable) {
    }

    void enableEncryption(boolean enable) {
    }

    void enableH265(boolean enable) {
        h265 = enable;
    }

    void enableReceiveAudio(boolean enable) {
        receiveAudio = enable;
    }

    void enableReceiveVideo(boolean enable) {
        receiveVideo = enable;
    }

    void enableFlexFec(boolean enable) {
    }

    /** The stand-in stream carries no SEI messages. */
    void enableReceiveSeiMessage(boolean enable, int payloadType) {
    }

    void setLEBEnvironment(String environment) {
    }

    void setUserId(String userId) {
        this.userId = userId;
    }

    void setCallback(Callback callback) {
        this.callback = callback;
    }

    void start(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        HashMap<String, String> info = new HashMap<>();
        if (host == null || host.isEmpty()) {
            callback.onOnlineLog("connect failed: no host in %s", url);
            callback.onNetState(NET_CONNECT_FAILED, info);
            return;
        }
        info.put("serverip", host);
        callback.onNetState(NET_CONNECTED, info);
        AudioController audio = AudioController.of(userId);
        if (receiveAudio && audio != null) {
            audio.onAudioFrame();
        }
        if (receiveVideo) {
            callback.onEncodedVideo(new EncodedVideoFrame(h265 ? CodecType.H265 : CodecType.H264,
                    STREAM_WIDTH, STREAM_HEIGHT, 0));
        }
    }

    void stop() {
        // Nothing runs after start returns.
    }

    void notifyRenderFramePTS(long pts) {
    }
}
