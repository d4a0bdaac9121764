/*
 * Stand-in for the Tencent LiteAV live SDK (not served; its native engine cannot run on the JVM):
 * the player's value types, with the members the app's player code uses.
 */
package com.tencent.live2;

import java.nio.ByteBuffer;

public class V2TXLiveDef {

    public enum V2TXLiveRotation {
        V2TXLiveRotation0, V2TXLiveRotation90, V2TXLiveRotation180, V2TXLiveRotation270
    }

    public enum V2TXLiveFillMode {
        V2TXLiveFillModeFill, V2TXLiveFillModeFit
    }

    public enum V2TXLivePixelFormat {
        V2TXLivePixelFormatUnknown, V2TXLivePixelFormatI420, V2TXLivePixelFormatTexture2D
    }

    public enum V2TXLiveBufferType {
        V2TXLiveBufferTypeUnknown, V2TXLiveBufferTypeByteBuffer, V2TXLiveBufferTypeByteArray, V2TXLiveBufferTypeTexture
    }

    /** Refilled every statistics tick; cpu values in percent. */
    public static class V2TXLivePlayerStatistics {
        public int appCpu;
        public int systemCpu;
        public int width;
        public int height;
        public int fps;
        public int videoBitrate;
        public int audioBitrate;
    }

    public static class V2TXLiveTexture {
        public int textureId;
        public javax.microedition.khronos.egl.EGLContext eglContext10;
        public android.opengl.EGLContext eglContext14;
    }

    public static class V2TXLiveVideoFrame {
        public V2TXLivePixelFormat pixelFormat;
        public V2TXLiveBufferType bufferType;
        public int width;
        public int height;
        public int rotation;
        public byte[] data;
        public ByteBuffer buffer;
        public V2TXLiveTexture texture;
    }
}
