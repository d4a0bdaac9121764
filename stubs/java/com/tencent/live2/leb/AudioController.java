/*
 * Stand-in for the Tencent LiteAV live SDK (not served; its native engine cannot run on the JVM):
 * the player's audio output. It plays no sound; it reports the first audio frame that the stream
 * hands to the controller started under the stream's user id.
 */
package com.tencent.live2.leb;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class AudioController {
    /** Event code of the first audio frame. */
    static final int EVT_FIRST_AUDIO_FRAME = 2026;

    private static final Map<String, AudioController> STARTED = new ConcurrentHashMap<>();

    interface Listener {
        void onPlayoutVolumeUpdate(int audioLevel);

        void onAudioEvent(int code, String msg);
    }

    private Listener listener;
    private String userId = "";
    private boolean firstFrameReported;

    AudioController(Context context, Listener listener) {
        this.listener = listener;
    }

    void setListener(Listener listener) {
        this.listener = listener;
    }

    void setUserId(String userId) {
        this.userId = userId;
    }

    void start() {
        firstFrameReported = false;
        STARTED.put(userId, this);
    }

    void stop() {
        STARTED.remove(userId, this);
    }

    /** The started controller of a stream, or null. */
    static AudioController of(String userId) {
        return STARTED.get(userId);
    }

    /** Audio data of the stream arrived. */
    void onAudioFrame() {
        if (!firstFrameReported && listener != null) {
            firstFrameReported = true;
            listener.onAudioEvent(EVT_FIRST_AUDIO_FRAME, "first audio frame");
        }
    }

    void enableVolumeEvaluation(int intervalMs) {
        // No sound is played, so there is no level to report.
    }

    void setMute(boolean mute) {
    }

    void setVolume(int volume) {
    }

    void setCacheParams(float minTime, float maxTime) {
    }
}
