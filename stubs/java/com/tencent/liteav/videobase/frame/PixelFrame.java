/*
 * Stand-in for the Tencent LiteAV live SDK (not served; its native engine cannot run on the JVM):
 * one decoded picture handed to a frame observer.
 */
package com.tencent.liteav.videobase.frame;

import java.nio.ByteBuffer;

public class PixelFrame {

    public enum PixelFormat { UNKNOWN, I420, TEXTURE_2D }

    public enum BufferType { UNKNOWN, BYTE_BUFFER, BYTE_ARRAY, TEXTURE }

    private final int width;
    private final int height;
    private final byte[] data;
    private final ByteBuffer buffer;

    /** An I420 picture in a byte array or a byte buffer (one of the two is null). */
    public PixelFrame(int width, int height, byte[] data, ByteBuffer buffer) {
        this.width = width;
        this.height = height;
        this.data = data;
        this.buffer = buffer;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public byte[] getData() {
        return data;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    /** The stand-in has no GL: no texture and no GL context. */
    public int getTextureId() {
        return -1;
    }

    public Object getGLContext() {
        return null;
    }
}
