/*
 * Decodes a GIF frame by frame into OpenGL textures by forwarding to one GifInfoHandle opened from
 * the source in the constructor. Sizing, seeking and decoder-thread calls all go to that handle,
 * and h recycles it.
 */
package pl.droidsonroids.gif;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import java.io.IOException;

import pl.droidsonroids.gif.annotations.Beta;

@Beta
public class k_2 {
    private final GifInfoHandle a;

    public k_2(final InputSource source, @Nullable i_2 options) throws IOException {
        // Null options fall back to defaults: sample size 1 and flag false.
        if (options == null) options = new i_2();

        a = source.open();
        a.setOptions(options.a, options.b);
        a.initTexImageDescriptor();
    }

    public int a() {
        return a.getCurrentFrameIndex();
    }

    public int b(@IntRange(from = 0) int frameIndex) {
        return a.getFrameDuration(frameIndex);
    }

    public int c() {
        return a.getHeight();
    }

    public int d() {
        return a.getNumberOfFrames();
    }

    public int e() {
        return a.getWidth();
    }

    public void f(int width, int height) {
        a.glTexImage2D(width, height);
    }

    /**
     * Recycles the handle if h was never called, and super.finalize still runs when h throws.
     */
    @Override
    protected final void finalize() throws Throwable {
        try {
            h();
        } finally {
            super.finalize();
        }
    }

    public void g(int bufferWidth, int bufferHeight) {
        a.glTexSubImage2D(bufferWidth, bufferHeight);
    }

    public void h() {
        // a stays null if source.open() threw, and finalize can still run on that object.
        if (a != null) {
            a.recycle();
        }
    }

    public void i(@IntRange(from = 0) int index) {
        a.seekToFrameGL(index);
    }

    public void j() {
        a.startDecoderThread();
    }

    public void k() {
        a.stopDecoderThread();
    }
}
