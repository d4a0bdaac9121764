/*
 * Stand-in for the Tencent LiteAV live SDK (not served; its native engine cannot run on the JVM):
 * the video pipeline (decoder and renderer). It decodes no picture: each frame pushed while started
 * is taken as decoded and rendered, and reported to the monitor as the real pipeline would (codec,
 * size, first decoded and first rendered frame, render time); a black I420 picture goes to the frame
 * listener and to snapshots.
 */
package com.tencent.liteav.videoengine.controller;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.tencent.liteav.basic.util.TXCTimeUtil;
import com.tencent.liteav.videobase.callback.SnapshotListener;
import com.tencent.liteav.videobase.codec.EncodedVideoFrame;
import com.tencent.liteav.videobase.frame.PixelFrame;
import com.tencent.liteav.videobase.monitor.MonitorEvent;
import com.tencent.liteav.videobase.monitor.MonitorListener;
import com.tencent.liteav.videobase.monitor.MonitorStatus;
import com.tencent.liteav.videoengine.base.VideoFrameListener;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class VideoController {
    private static final String TAG = "VideoController";

    public interface Listener {
        void onRequestKeyFrame();

        void onRenderFramePts(long pts);
    }

    private final MonitorListener monitor;
    private Listener listener;
    private VideoFrameListener frameListener;
    private PixelFrame.PixelFormat frameFormat;
    private PixelFrame.BufferType frameBufferType;
    private int rotation;
    private boolean started;
    private boolean paused;
    private boolean decoding;
    private boolean rendered;
    private int width;
    private int height;

    public VideoController(MonitorListener monitor) {
        this.monitor = monitor;
    }

    public void initialize() {
        decoding = false;
        rendered = false;
        width = 0;
        height = 0;
    }

    public void uninitialize() {
        initialize();
    }

    public void start() {
        started = true;
        paused = false;
    }

    public void stop() {
        started = false;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setRenderView(TXCloudVideoView view) {
        // The stand-in draws into no view.
    }

    /** Degrees: 0, 90, 180 or 270. */
    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setFillMode(ImageView.ScaleType scaleType) {
        // No picture is laid out in the view.
    }

    /** A null listener detaches the earlier one. Only I420 pictures are delivered (no GL here). */
    public void setVideoFrameListener(PixelFrame.PixelFormat format, PixelFrame.BufferType bufferType,
                                      VideoFrameListener listener) {
        frameFormat = format;
        frameBufferType = bufferType;
        frameListener = listener;
    }

    public void pushEncodedFrame(EncodedVideoFrame frame) {
        if (!started || frame == null) {
            return;
        }
        if (frame.width <= 0 || frame.height <= 0) {
            monitor.onErrorOccurred(MonitorEvent.ERR_VIDEO_DECODE_START_FAILED_ILLEGAL_ARGUMENT,
                    "illegal frame size " + frame.width + "x" + frame.height, TAG);
            return;
        }
        if (!decoding) {
            decoding = true;
            monitor.onStatusChanged(MonitorStatus.DECODER_IS_HARDWARE, false);
            monitor.onStatusChanged(MonitorStatus.DECODER_STREAM_CODEC_TYPE, frame.codecType);
            monitor.onEventOccurred(MonitorEvent.EVT_VIDEO_DECODE_FIRST_FRAME_DECODED, "first frame decoded", TAG);
        }
        if (frame.width != width || frame.height != height) {
            width = frame.width;
            height = frame.height;
            monitor.onStatusChanged(MonitorStatus.STATUS_VIDEO_CONSUMER_WIDTH, width);
            monitor.onStatusChanged(MonitorStatus.STATUS_VIDEO_CONSUMER_HEIGHT, height);
            monitor.onEventOccurred(MonitorEvent.EVT_VIDEO_CONSUMER_RESOLUTION_CHANGE, width + "x" + height, TAG);
        }
        if (paused) {
            return;
        }
        if (!rendered) {
            rendered = true;
            monitor.onEventOccurred(MonitorEvent.EVT_VIDEO_RENDER_FIRST_FRAME, "first frame rendered", TAG);
        }
        monitor.onStatusChanged(MonitorStatus.STATUS_VIDEO_FRAME_RENDER_TIME, TXCTimeUtil.getTimeTick());
        if (listener != null) {
            listener.onRenderFramePts(frame.pts);
        }
        if (frameListener != null && frameFormat == PixelFrame.PixelFormat.I420) {
            byte[] data = blackI420(width, height);
            if (frameBufferType == PixelFrame.BufferType.BYTE_ARRAY) {
                frameListener.onVideoFrame(new PixelFrame(width, height, data, null));
            } else if (frameBufferType == PixelFrame.BufferType.BYTE_BUFFER) {
                frameListener.onVideoFrame(new PixelFrame(width, height, null, ByteBuffer.wrap(data)));
            }
        }
    }

    private static byte[] blackI420(int width, int height) {
        byte[] data = new byte[width * height * 3 / 2];
        Arrays.fill(data, 0, width * height, (byte) 16);
        Arrays.fill(data, width * height, data.length, (byte) 128);
        return data;
    }

    /** Frames are handled as they are pushed: none wait for decoding. */
    public int getDecodeCacheNum() {
        return 0;
    }

    public void setHWDecoderMaxCache(int pts, int index) {
        // No hardware decoder in the stand-in.
    }

    /** The last rendered picture, turned by the render rotation; null before the first frame. */
    public void takeSnapshot(SnapshotListener listener) {
        if (!rendered) {
            listener.onSnapshot(null);
            return;
        }
        boolean turned = rotation == 90 || rotation == 270;
        Bitmap bitmap = Bitmap.createBitmap(turned ? height : width, turned ? width : height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        listener.onSnapshot(bitmap);
    }
}
