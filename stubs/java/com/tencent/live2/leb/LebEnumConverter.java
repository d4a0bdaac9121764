/*
 * Stand-in for the Tencent LiteAV live SDK (not served; its native engine cannot run on the JVM):
 * turns the player's settings into the video pipeline's.
 */
package com.tencent.live2.leb;

import android.widget.ImageView;

import com.tencent.liteav.videobase.frame.PixelFrame;
import com.tencent.live2.V2TXLiveDef;

class LebEnumConverter {

    static PixelFrame.PixelFormat convertPixelFormat(V2TXLiveDef.V2TXLivePixelFormat format) {
        if (format == V2TXLiveDef.V2TXLivePixelFormat.V2TXLivePixelFormatI420) {
            return PixelFrame.PixelFormat.I420;
        }
        if (format == V2TXLiveDef.V2TXLivePixelFormat.V2TXLivePixelFormatTexture2D) {
            return PixelFrame.PixelFormat.TEXTURE_2D;
        }
        return PixelFrame.PixelFormat.UNKNOWN;
    }

    static PixelFrame.BufferType convertBufferType(V2TXLiveDef.V2TXLiveBufferType type) {
        if (type == V2TXLiveDef.V2TXLiveBufferType.V2TXLiveBufferTypeByteArray) {
            return PixelFrame.BufferType.BYTE_ARRAY;
        }
        if (type == V2TXLiveDef.V2TXLiveBufferType.V2TXLiveBufferTypeByteBuffer) {
            return PixelFrame.BufferType.BYTE_BUFFER;
        }
        if (type == V2TXLiveDef.V2TXLiveBufferType.V2TXLiveBufferTypeTexture) {
            return PixelFrame.BufferType.TEXTURE;
        }
        return PixelFrame.BufferType.UNKNOWN;
    }

    /** Fill crops the picture to the whole view; fit shows all of it. */
    static ImageView.ScaleType convertFillMode(V2TXLiveDef.V2TXLiveFillMode mode) {
        return mode == V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFit
                ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP;
    }

    /** Degrees clockwise. */
    static int convertRotation(V2TXLiveDef.V2TXLiveRotation rotation) {
        return rotation.ordinal() * 90;
    }
}
