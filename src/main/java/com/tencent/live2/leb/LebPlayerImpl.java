/*
 * Adapts a native low-latency live stream player to the V2TXLivePlayer API by joining a native JNI
 * player, an audio controller, a video controller and a reporter. startPlay builds a per-session
 * user id, starts the video and audio pipelines and then the native player. From then on, encoded
 * frames, network states and SEI data come back through the JNI callback. Decoder, render and
 * audio events come back through the controller and monitor listeners. Playback state is kept in
 * boolean flags and in a shared status store keyed by the user id, which a two-second timer reads
 * to build statistics. Every observer notification is posted to the main looper.
 */
package com.tencent.live2.leb;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.basic.module.TXCStatus;
import com.tencent.liteav.basic.util.CpuUsageUtil;
import com.tencent.liteav.basic.util.LooperHandler;
import com.tencent.liteav.basic.util.LooperTimer;
import com.tencent.liteav.basic.util.TXCCommonUtil;
import com.tencent.liteav.basic.util.TXCTimeUtil;
import com.tencent.liteav.videobase.callback.SnapshotListener;
import com.tencent.liteav.videobase.codec.CodecType;
import com.tencent.liteav.videobase.codec.EncodedVideoFrame;
import com.tencent.liteav.videobase.frame.PixelFrame;
import com.tencent.liteav.videobase.monitor.MonitorEvent;
import com.tencent.liteav.videobase.monitor.MonitorListener;
import com.tencent.liteav.videobase.monitor.MonitorStatus;
import com.tencent.liteav.videoengine.base.VideoFrameListener;
import com.tencent.liteav.videoengine.controller.VideoController;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGLContext;

/**
 * Public players forward here, and outerPlayer is the object handed back to the app in every
 * observer callback. The flags below are reset in both startPlay and releasePlayer, so each
 * "first" notification fires at most once per play session.
 */
public class LebPlayerImpl extends V2TXLivePlayer
        implements LooperTimer.Listener, MonitorListener, VideoController.Listener, TXLEBPlayerJNI.Callback, AudioController.Listener {
    private static final String TAG = "TXLEBPlayerImpl";

    /**
     * Each runOnMainThread posts through this handler. Callbacks therefore reach the observer on
     * the main thread and after the current call returns, even when that call is already on the
     * main thread.
     */
    private final LooperHandler mainHandler = new LooperHandler(Looper.getMainLooper());

    /**
     * Passed as the player argument of every observer callback, so the app sees the public wrapper
     * rather than this implementation.
     */
    private final V2TXLivePlayer outerPlayer;
    private final AudioController audioController;
    private final VideoController videoRenderer;
    private final TXLEBPlayerJNI nativePlayer;
    private final PlayerReporter reporter;
    private final LooperTimer statisticsTimer;

    /**
     * Rotation and fill mode are kept here so that startPlay can reapply them to a freshly
     * initialized renderer, even when they were set before playback began.
     */
    private V2TXLiveDef.V2TXLiveRotation rotation = V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation0;
    private V2TXLiveDef.V2TXLiveFillMode fillMode = V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFit;

    /**
     * Key for all TXCStatus reads and writes and for the audio and native players. It is empty
     * until the first startPlay.
     */
    private String userId = "";
    private boolean hardwareDecoder = false;
    private int seiPayloadType = 0;
    /**
     * Gates SEI delivery in onReceiveSEIMessage. seiPayloadType is echoed to the observer as the
     * type of each message.
     */
    private boolean seiReceiveEnabled = false;

    private boolean connected;
    private boolean videoPlayingNotified;
    private boolean audioStarted;
    private boolean playing;
    private boolean videoLoading;
    private boolean audioLoading;
    private boolean debugLogEnabled;

    private V2TXLivePlayerObserver observer;
    private TXCloudVideoView videoView;

    private final V2TXLiveDef.V2TXLivePlayerStatistics statistics;

    /**
     * The application context and the logger are set up before any controller is built. The audio
     * controller gets this object both as its constructor argument and as its listener. The status
     * timer runs on the main looper but is not started until startPlay.
     */
    public LebPlayerImpl(V2TXLivePlayer player, Context context) {
        TXCCommonUtil.setAppContext(context.getApplicationContext());
        TXCLog.init();
        outerPlayer = player;
        audioController = new AudioController(context, this);
        audioController.setListener(this);
        videoRenderer = new VideoController(this);
        nativePlayer = new TXLEBPlayerJNI();
        reporter = new PlayerReporter(context, nativePlayer, player);
        statisticsTimer = new LooperTimer(Looper.getMainLooper(), this);
        statistics = new V2TXLiveDef.V2TXLivePlayerStatistics();
    }

    @Override
    public String getSessionId() {
        return null;
    }

    @Override
    public int enableObserveVideoFrame(boolean enable, V2TXLiveDef.V2TXLivePixelFormat pixelFormat, V2TXLiveDef.V2TXLiveBufferType bufferType) {
        // Turning observation on installs a listener that converts each PixelFrame into a
        // V2TXLiveVideoFrame. Turning it off passes a null listener. Both the pixel format and the
        // buffer type are converted to renderer enums, and 0 is always returned.
        logInfo("setVideoFrameObserver: enable-" + enable + " format-" + pixelFormat + " type-" + bufferType);
        videoRenderer.setVideoFrameListener(LebEnumConverter.convertPixelFormat(pixelFormat),
                LebEnumConverter.convertBufferType(bufferType),
                enable ? new VideoFrameListener() {
                    @Override
                    public void onVideoFrame(PixelFrame frame) {
                        // The frame is copied into the public structure on the delivering thread,
                        // and only the finished structure is posted. The observer is checked again
                        // on the main thread because it may have been replaced or cleared in the
                        // meantime.
                        if (observer != null && frame != null) {
                            final V2TXLiveDef.V2TXLiveVideoFrame videoFrame = new V2TXLiveDef.V2TXLiveVideoFrame();
                            videoFrame.pixelFormat = pixelFormat;
                            videoFrame.bufferType = bufferType;
                            videoFrame.width = frame.getWidth();
                            videoFrame.height = frame.getHeight();
                            // Zero rotation will be set.
                            videoFrame.rotation = 0;
                            videoFrame.data = frame.getData();
                            videoFrame.buffer = frame.getBuffer();
                            videoFrame.texture = new V2TXLiveDef.V2TXLiveTexture();
                            videoFrame.texture.textureId = frame.getTextureId();
                            // The frame's GL context can be either an EGL10 or an EGL14 context,
                            // and only the matching texture field is filled. If the context is
                            // neither, both stay unset.
                            if (frame.getGLContext() instanceof EGLContext) {
                                videoFrame.texture.eglContext10 = (EGLContext) frame.getGLContext();
                            } else if (frame.getGLContext() instanceof android.opengl.EGLContext) {
                                videoFrame.texture.eglContext14 = (android.opengl.EGLContext) frame.getGLContext();
                            }
                            runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (observer != null) {
                                        observer.onRenderVideoFrame(outerPlayer, videoFrame);
                                    }
                                }
                            });
                        }
                    }
                } : null);
        return 0;
    }

    @Override
    public int enableReceiveSeiMessage(boolean enable, int payloadType) {
        logInfo("enableReceiveSeiMessage: enable-" + enable + ", payloadType-" + payloadType);
        // Only payload types 5 and 242 are accepted. Any other value, for example 100, logs an
        // error, returns -2 and leaves the previous SEI settings unchanged.
        if (payloadType == 5 || payloadType == 242) {
            seiReceiveEnabled = enable;
            seiPayloadType = payloadType;
            nativePlayer.enableReceiveSeiMessage(enable, payloadType);
            return 0;
        } else {
            logError("enableReceiveSeiMessage payloadType invalid " + payloadType);
            return -2;
        }
    }

    @Override
    public int enableVolumeEvaluation(int intervalMs) {
        logInfo("enableVolumeEvaluation: intervalMs-" + intervalMs);
        // Zero and negative intervals are both sent to the audio controller as 0. For example,
        // -100 becomes 0, which the log line marks as disabling evaluation.
        if (intervalMs <= 0) {
            logInfo("enableVolumeEvaluation: disable volume evaluation.");
            intervalMs = 0;
        }
        audioController.enableVolumeEvaluation(intervalMs);
        return 0;
    }

    @Override
    public int isPlaying() {
        // Reports the playing flag as an int: 1 between startPlay and stop or network failure, and
        // 0 otherwise.
        return playing ? 1 : 0;
    }

    @Override
    public void onEncodedVideo(final EncodedVideoFrame frame) {
        // Encoded frames from the native player are handed to the renderer on the main thread, in
        // the order they were posted.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                videoRenderer.pushEncodedFrame(frame);
            }
        });
    }

    @Override
    public void onError(int code) {
        TXCLog.w(TAG, "onError: " + code);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // A native error only tears down playback while a session is active, so errors
                // arriving after stopPlay are just logged.
                if (playing) {
                    handleNetworkFailure();
                }
            }
        });
    }

    @Override
    public void onNetState(final int code, final HashMap<String, String> info) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Network states: 1 means connected, 2 means reconnecting (logged only) and 3
                // means reconnection failed. Other codes are ignored.
                switch (code) {
                    case 1:
                        logInfo("onPlayEvent: network connected.");
                        // Connected is reported once per session because startPlay clears the
                        // flag. The server address is copied into the Bundle only when the info
                        // map has a "serverip" entry. Otherwise the Bundle is empty.
                        if (!connected) {
                            connected = true;
                            runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (observer != null) {
                                        Bundle data = new Bundle();
                                        if (null != info && info.size() > 0 && info.containsKey("serverip")) {
                                            data.putString("serverip", info.get("serverip"));
                                        }
                                        observer.onConnected(outerPlayer, data);
                                    }
                                }
                            });
                        }
                        break;
                    case 2:
                        logWarning("onPlayEvent: disconnected, network is trying connect.");
                        break;
                    case 3:
                        logError("onPlayEvent: stop play because of connect failed after trying.");
                        // After reconnection fails, the whole pipeline is released and onError is
                        // raised, but only if the player is still playing.
                        if (playing) {
                            handleNetworkFailure();
                        } else {
                            logWarning("stopPlay: player have been stop.");
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onReceiveSEIMessage(final byte[] data) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // SEI data is dropped if no observer is set or if reception was turned off after
                // the native player queued the message.
                if (observer != null && seiReceiveEnabled) {
                    observer.onReceiveSeiMessage(outerPlayer, seiPayloadType, data);
                }
            }
        });
    }

    @Override
    public int onRequestVideoDecodeCacheNum() {
        // The native player asks the renderer how many frames it still holds for decoding, which
        // lets it pace delivery.
        return videoRenderer.getDecodeCacheNum();
    }

    @Override
    public void onSetHWDecoderMaxCache(int pts, int index) {
        // A hardware decoder cache hint from the native side is forwarded unchanged to the
        // renderer.
        videoRenderer.setHWDecoderMaxCache(pts, index);
    }

    @Override
    public void onTimeout() {
        // Timer tick, every two seconds while playing. CPU figures are used only when exactly two
        // values come back, and each is divided by 10 with integer division. For example, {235,
        // 480} gives appCpu 23 and systemCpu 48.
        try {
            int[] cpu = CpuUsageUtil.getProcessCpuRate();
            if (null != cpu && cpu.length == 2) {
                statistics.appCpu = cpu[0] / 10;
                statistics.systemCpu = cpu[1] / 10;
            }
        } catch (Exception e) {
            logWarning("TXCSystemUtil.getProcessCPURate: exception");
        }
        // Width, height and fps are read from the status keys that onStatusChanged writes from
        // renderer reports. The fps double is truncated, so 24.9 becomes 24.
        statistics.width = TXCStatus.getIntValue(userId, 6010);
        statistics.height = TXCStatus.getIntValue(userId, 6011);
        statistics.fps = (int) TXCStatus.getDoubleValue(userId, 6002);
        statistics.videoBitrate = TXCStatus.getIntValue(userId, 7101);
        statistics.audioBitrate = TXCStatus.getIntValue(userId, 7102);
        // The same statistics instance is refilled and posted on every tick, so the observer gets
        // one reused object rather than a snapshot.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (observer != null) {
                    observer.onStatisticsUpdate(outerPlayer, statistics);
                }
            }
        });
    }

    @Override
    public int pauseAudio() {
        logInfo("pauseAudio:");
        // Audio pause is implemented as muting, so audio keeps flowing through the controller.
        audioController.setMute(true);
        return 0;
    }

    @Override
    public int pauseVideo() {
        logInfo("pauseVideo:");
        // The view is detached from the renderer before pausing, but the videoView field is kept,
        // so resumeVideo can reattach the same view.
        videoRenderer.setRenderView((TXCloudVideoView) null);
        videoRenderer.pause();
        return 0;
    }

    @Override
    public int resumeAudio() {
        logInfo("resumeAudio:");
        audioController.setMute(false);
        return 0;
    }

    @Override
    public int resumeVideo() {
        logInfo("resumeVideo:");
        videoRenderer.setRenderView(videoView);
        videoRenderer.resume();
        return 0;
    }

    @Override
    public int setCacheParams(float minTime, float maxTime) {
        logInfo("setCacheParams: min-" + minTime + " max-" + maxTime);
        // Cache limits go only to the audio controller. The video renderer and the native player
        // are not told.
        audioController.setCacheParams(minTime, maxTime);
        return 0;
    }

    @Override
    public void setObserver(final V2TXLivePlayerObserver observer) {
        logInfo("setObserver: observer-" + observer);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The observer is swapped on the main thread, so callbacks already queued there
                // run before the swap. The reporter is handed the same observer.
                LebPlayerImpl.this.observer = observer;
                reporter.setObserver(LebPlayerImpl.this.observer);
            }
        });
    }

    @Override
    public int setPlayoutVolume(int volume) {
        logInfo("setPlayoutVolume: volume-" + volume);
        audioController.setVolume(volume);
        return 0;
    }

    @Override
    public int setProperty(String propertyKey, Object propertyValue) {
        // Only the "setLEBEnvironment" key has an effect, and its value is passed to the native
        // player as a string. Other keys are ignored, and 0 is returned either way.
        switch (propertyKey) {
            case "setLEBEnvironment":
                nativePlayer.setLEBEnvironment(propertyValue.toString());
                break;
        }
        return 0;
    }

    @Override
    public int setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode mode) {
        // A null mode becomes Fill, although the field's default before any call is Fit.
        if (mode == null) {
            logWarning("setRenderFillMode: param is null, fix it.");
            mode = V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFill;
        }
        logInfo("setRenderFillMode: mode-" + mode);
        this.fillMode = mode;
        videoRenderer.setFillMode(LebEnumConverter.convertFillMode(mode));
        return 0;
    }

    @Override
    public int setRenderRotation(V2TXLiveDef.V2TXLiveRotation rotation) {
        // A null rotation falls back to Rotation0, matching the field's default.
        if (rotation == null) {
            logWarning("setRenderRotation: param is null, fix it.");
            rotation = V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation0;
        }
        logInfo("setRenderRotation: rotation-" + rotation);
        this.rotation = rotation;
        videoRenderer.setRotation(LebEnumConverter.convertRotation(rotation));
        return 0;
    }

    @Override
    public int setRenderView(TXCloudVideoView videoView) {
        logInfo("setRenderView: cloud view-" + videoView);
        // A new cloud view inherits the current debug-log setting and is made visible. A null view
        // simply detaches rendering.
        if (videoView != null) {
            videoView.showLog(debugLogEnabled);
            videoView.setVisibility(View.VISIBLE);
        }
        updateRenderView(videoView);
        return 0;
    }

    @Override
    public void showDebugView(boolean showDebugView) {
        logInfo("showDebugView: enable-" + showDebugView + " video view-" + videoView);
        // The flag is stored so that views attached later show or hide the log to match.
        debugLogEnabled = showDebugView;
        if (videoView != null) {
            videoView.showLog(showDebugView);
        }
    }

    @Override
    public int snapshot() {
        logInfo("snapshot: start.");
        // The snapshot listener may be called on another thread, so the bitmap is posted to the
        // observer on the main thread. 0 is returned before the snapshot is done.
        videoRenderer.takeSnapshot(new SnapshotListener() {
            @Override
            public void onSnapshot(final Bitmap bitmap) {
                logInfo("snapshot: finish.");
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != observer) {
                            observer.onSnapshotComplete(outerPlayer, bitmap);
                        }
                    }
                });
            }
        });
        return 0;
    }

    @Override
    public int startPlay(String url) {
        logInfo("startPlay: url-" + url);
        // The user id must exist before anything else starts, because the audio controller, the
        // native player, the reporter and the status keys are all bound to it.
        generateUserId(url);
        // The renderer is initialized and started before its listener, view, rotation and fill
        // mode are applied. Rotation and fill mode come from the stored fields, so settings made
        // while idle take effect now.
        videoRenderer.initialize();
        videoRenderer.start();
        videoRenderer.setListener(this);
        videoRenderer.setRenderView(videoView);
        videoRenderer.setRotation(LebEnumConverter.convertRotation(rotation));
        videoRenderer.setFillMode(LebEnumConverter.convertFillMode(fillMode));
        // Session flags are cleared before the native player starts, so its first callbacks see a
        // fresh state.
        videoPlayingNotified = false;
        audioStarted = false;
        audioLoading = false;
        videoLoading = false;
        connected = false;
        playing = true;
        audioController.setUserId(userId);
        audioController.start();
        startNativePlayer(url);
        reporter.start(url, userId);
        // The url and two fixed values are stored under this session's user id for other readers
        // of the status store.
        TXCStatus.setValue(userId, 7119, String.valueOf(url));
        TXCStatus.setValue(userId, 7111, Integer.valueOf(3));
        TXCStatus.setValue(userId, 7112, Integer.valueOf(4));
        // The first statistics tick comes right away (delay 0), then one every 2000 ms until stop
        // or network failure.
        statisticsTimer.startTimer(0, (int) TimeUnit.SECONDS.toMillis(2));
        return 0;
    }

    @Override
    public int stopPlay() {
        logInfo("stopPlay:");
        // Stopping twice is harmless: the second call only logs a warning.
        if (playing) {
            reporter.stop();
            statisticsTimer.stopTimer();
            releasePlayer();
        } else {
            logWarning("stopPlay: player have been stop.");
        }
        return 0;
    }

    /**
     * Shared teardown for stopPlay and handleNetworkFailure. The flags go first, then the renderer
     * loses its view and listener before it is stopped and uninitialized. After that the audio
     * controller is stopped, and the native player is stopped last.
     */
    private void releasePlayer() {
        logInfo("stopPlayInner: ");
        videoPlayingNotified = false;
        audioStarted = false;
        videoLoading = false;
        audioLoading = false;
        playing = false;
        videoRenderer.setRenderView((TXCloudVideoView) null);
        videoRenderer.setListener((VideoController.Listener) null);
        videoRenderer.stop();
        videoRenderer.uninitialize();
        audioController.stop();
        stopNativePlayer();
    }

    private void notifyVideoResolutionChanged() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Dimensions are read on the main thread when the post runs, so they show the
                // latest values written to the status store, not the ones present when the change
                // event fired.
                final int height = TXCStatus.getIntValue(userId, 6011);
                final int width = TXCStatus.getIntValue(userId, 6010);
                if (null != observer) {
                    observer.onVideoResolutionChanged(outerPlayer, width, height);
                }
            }
        });
    }

    /**
     * Runs the same teardown as stopPlay, then reports error -8 with an empty Bundle. Callers
     * check playing first, so this happens once per session.
     */
    private void handleNetworkFailure() {
        reporter.stop();
        statisticsTimer.stopTimer();
        releasePlayer();
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (null != observer) {
                    observer.onError(outerPlayer,
                            -8,
                            "The network is disconnected, and the rescue is invalid after multiple reconnections",
                            new Bundle());
                }
            }
        });
    }

    private void logWarning(String message) {
        // The instance's toString is part of each log line, which tells several players apart in a
        // shared log.
        TXCLog.w(TAG, "v2_api_leb_player_impl(" + this + ") " + message);
    }

    /**
     * Native options are set before the callback and start. AAC, FEC, audio and video are turned
     * on, and encryption and H.265 are turned off. The callback is registered before start so that
     * early events are not lost.
     */
    private void startNativePlayer(String url) {
        nativePlayer.enableAAC(true);
        nativePlayer.enableEncryption(false);
        nativePlayer.enableH265(false);
        nativePlayer.enableReceiveAudio(true);
        nativePlayer.enableReceiveVideo(true);
        nativePlayer.enableFlexFec(true);
        nativePlayer.setUserId(userId);
        nativePlayer.setCallback(this);
        nativePlayer.start(url);
    }

    private void stopNativePlayer() {
        nativePlayer.stop();
    }

    private void logInfo(String message) {
        TXCLog.i(TAG, "v2_api_leb_player_impl(" + this + ") " + message);
    }

    @Override
    public int setRenderView(TextureView view) {
        logInfo("setRenderView: texture view-" + view);
        updateRenderView(new TextureVideoView(view));
        return 0;
    }

    private void updateRenderView(TXCloudVideoView view) {
        // The field is set even when it is null, so a later resumeVideo or startPlay attaches
        // whatever was set last.
        this.videoView = view;
        this.videoRenderer.setRenderView(view);
        TXCLog.i(TAG, "update video view to %s", view);
    }

    @Override
    public int setRenderView(SurfaceView view) {
        logInfo("setRenderView: surface view-" + view);
        // A SurfaceView is wrapped with the TXCloudVideoView constructor that takes a SurfaceView,
        // and skips the debug-log and visibility setup.
        updateRenderView(new TXCloudVideoView(view));
        return 0;
    }

    private void generateUserId(String url) {
        // The url is combined with the time tick modulo 10000 to make a per-session key. For
        // example, url "abc" at tick 123456 gives "abc-3456". Two sessions on one url get the same
        // key when their ticks share those last four digits.
        userId = String.format(Locale.ENGLISH, "%s-%d", url, TXCTimeUtil.getTimeTick() % 10000);
    }

    @Override
    public void onStatusChanged(MonitorStatus status, Object value) {
        switch (status) {
            case DECODER_IS_HARDWARE:
                // The hardware flag must be reported before the codec type, because only the value
                // already stored when the codec type arrives goes into the codec code.
                hardwareDecoder = (Boolean) value;
                break;
            case DECODER_STREAM_CODEC_TYPE:
                // Codec code: H.265 gives 3 on hardware and 2 on software, and any other codec
                // gives 1 on hardware and 0 on software. For example, hardware H.264 stores 1.
                int codec = 0;
                if (value.equals(CodecType.H265)) {
                    codec = hardwareDecoder ? 3 : 2;  // 进行H265解码
                } else {
                    codec = hardwareDecoder ? 1 : 0;  // 进行H264解码
                }
                TXCStatus.setValue(userId, 5004, codec);
                break;
            // Render fps, width and height are stored under the keys that onTimeout and
            // notifyVideoResolutionChanged read back.
            case STATUS_VIDEO_RENDER_AVARAGE_FPS:
                TXCStatus.setValue(userId, 6002, (Double) value);
                break;
            case STATUS_VIDEO_CONSUMER_RECEIVE_FPS:
                TXCStatus.setValue(userId, 5007, (Double) value);
                break;
            case STATUS_VIDEO_CONSUMER_WIDTH:
                TXCStatus.setValue(userId, 6010, (Integer) value);
                break;
            case STATUS_VIDEO_CONSUMER_HEIGHT:
                TXCStatus.setValue(userId, 6011, (Integer) value);
                break;
            case STATUS_VIDEO_FRAME_RENDER_TIME:
                // Each render timestamp is passed to four reporter listeners: render time, frame
                // interval, stutter and fps.
                if (reporter != null) {
                    reporter.getRenderTimeListener().onFrameRendered((long) value);
                    reporter.getFrameIntervalListener().onFrameRendered((long) value);
                    reporter.getStutterListener().onFrameRendered((long) value);
                    reporter.getFpsListener().onFrameRendered((long) value);
                }
                break;
        }
    }

    @Override
    public void onErrorOccurred(MonitorEvent code, final String msg, String className, Object... obj) {
        TXCLog.w(TAG, "notifyError: code:" + code + " msg:" + msg);
        // Only a decoder start failure caused by an illegal argument reaches the observer, as
        // error -2 with a null Bundle. Other monitor errors are only logged.
        switch (code) {
            case ERR_VIDEO_DECODE_START_FAILED_ILLEGAL_ARGUMENT:
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != observer) {
                            observer.onError(outerPlayer, -2,
                                    "notifyError: " + msg, null);
                        }
                    }
                });
                break;
        }
    }

    private void logError(String message) {
        TXCLog.e(TAG, "v2_api_leb_player_impl(" + this + ") " + message);
    }

    @Override
    public void onRequestKeyFrame() {
        // Key frame requests from the renderer are logged and not passed on to the native player.
        TXCLog.i(TAG, "onRequestKeyFrame: do nothing");
    }

    @Override
    public void onPlayoutVolumeUpdate(final int audioLevel) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (observer != null) {
                    // The audio level from the audio controller is posted to the observer
                    // unchanged.
                    observer.onPlayoutVolumeUpdate(outerPlayer, audioLevel);
                }
            }
        });
    }

    @Override
    public void onEventOccurred(MonitorEvent code, String msg, String className, Object... obj) {
        switch (code) {
            case EVT_VIDEO_DECODE_FIRST_FRAME_DECODED:
                logInfo("onPlayEvent: onFirstVideoFrameDecode.");
                // The time of the first decoded frame is stored, but the observer is not told.
                TXCStatus.setValue(userId, 5005, TXCTimeUtil.getTimeTick());
                break;
            case EVT_VIDEO_RENDER_FIRST_FRAME:
                // The first rendered frame is reported once per session as onVideoPlaying(true).
                // The flag it sets also lets later stall notifications through.
                if (!videoPlayingNotified) {
                    logInfo("onPlayEvent: onRecvFirstVideoFrame.");
                    videoPlayingNotified = true;
                    TXCStatus.setValue(userId, 6001, TXCTimeUtil.getTimeTick());
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (observer != null) {
                                observer.onVideoPlaying(outerPlayer, true, new Bundle());
                            }
                        }
                    });
                }
                break;
            case EVT_VIDEO_CONSUMER_RESOLUTION_CHANGE:
                notifyVideoResolutionChanged();
                break;
        }
    }

    @Override
    public void onOnlineLog(String format, Object... args) {
        // Native log text is formatted with the default locale before it is logged.
        String simpleTXLog = String.format(format, args);
        TXCLog.i(TAG, "onlineLog:" + simpleTXLog);
    }

    @Override
    public void onStatusInt(int v) {
        // A native integer status is stored under this session's key without any other handling.
        TXCStatus.setValue(userId, 5006, v);
    }

    @Override
    public void onRenderFramePts(long pts) {
        // Render timestamps go back to the native player, closing the loop with
        // onRequestVideoDecodeCacheNum.
        if (nativePlayer != null) {
            nativePlayer.notifyRenderFramePTS(pts);
        }
    }

    @Override
    public void onAudioEvent(final int code, String msg) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Audio event codes: 2023 and 2024 start loading, 2026 marks the first audio frame
                // and 2025 ends loading. Other codes are ignored.
                switch (code) {
                    case 2023:
                    case 2024:
                        TXCLog.i(TAG, "onEvent: audio loading");
                        // Loading is reported once until 2025 clears it, and only after the first
                        // audio frame. The sequence 2026, 2024, 2024, 2025 gives
                        // onAudioPlaying(true), one onAudioLoading and then onAudioPlaying(false).
                        // A loading event before 2026 still sets the flag but notifies nothing.
                        if (!audioLoading) {
                            audioLoading = true;
                            runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (observer != null && audioStarted) {
                                        observer.onAudioLoading(outerPlayer, new Bundle());
                                    }
                                }
                            });
                        }
                        break;
                    case 2026:
                        // The first audio frame is reported once per session as
                        // onAudioPlaying(true), and its time is stored in the status store.
                        if (!audioStarted) {
                            logInfo("onEvent: onRecvFirstAudioFrame.");
                            audioStarted = true;
                            TXCStatus.setValue(userId, 2033, TXCTimeUtil.getTimeTick());
                            runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (observer != null) {
                                        observer.onAudioPlaying(outerPlayer, true, new Bundle());
                                    }
                                }
                            });
                        }
                        break;
                    case 2025:
                        TXCLog.i(TAG, "onEvent: audio playing");
                        if (audioLoading) {
                            audioLoading = false;
                            runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (observer != null && audioStarted) {
                                        observer.onAudioPlaying(outerPlayer, false, new Bundle());
                                    }
                                }
                            });
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void OnNotifyVideoBlockBegin() {
        // Stalls are deduplicated by the flag, which is set on the calling thread before the post.
        // onVideoLoading is only sent once the first frame has been rendered, although the flag
        // changes either way.
        if (!videoLoading) {
            videoLoading = true;
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (observer != null) {
                        if (videoPlayingNotified) {
                            observer.onVideoLoading(outerPlayer, new Bundle());
                        }
                        TXCLog.i(TAG, "OnNotifyVideoBlockBegin: video loading");
                    }
                }
            });
        }
    }

    @Override
    public void OnNotifyVideoBlockEnd() {
        // A stall end is handled only after a stall began, and it is reported as
        // onVideoPlaying(false) when the first frame has already been shown.
        if (videoLoading) {
            videoLoading = false;
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (observer != null) {
                        if (videoPlayingNotified) {
                            observer.onVideoPlaying(outerPlayer, false, new Bundle());
                        }
                        TXCLog.i(TAG, "OnNotifyVideoBlockEnd: video playing");
                    }
                }
            });
        }
    }

    private void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Puts a TextureView into a TXCloudVideoView by storing it in the inherited mVideoView field.
     * The view's own context is used for the parent constructor.
     */
    private static class TextureVideoView extends TXCloudVideoView {

        public TextureVideoView(TextureView mVideoView) {
            super(mVideoView.getContext());
            this.mVideoView = mVideoView;
        }

    }

}
