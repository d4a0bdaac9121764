package pl.droidsonroids.gif;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Self-typed builder: each setter returns t(), so a chain keeps the subclass type T.
 */
public abstract class g<T extends g<T>> {
    private ScheduledThreadPoolExecutor c;
    private m_2 a;
    private e_2 b;
    private i_2 e = new i_2();
    private boolean d = true;

    /**
     * Throws NullPointerException until one of the source setters has run; each setter replaces
     * the previous source, so only the last one counts.
     */
    public e_2 a() throws IOException {
        if (a == null) {
            throw new NullPointerException("Source is not set");
        }
        // Reads the current fields, so setters called after this have no effect on the returned
        // object.
        return a.a(b, c, d, e);
    }

    public T b(ContentResolver resolver, Uri uri) {
        a = new m_2.j_2(resolver, uri);
        return t();
    }

    public T c(AssetFileDescriptor assetFileDescriptor) {
        a = new m_2.b_2(assetFileDescriptor);
        return t();
    }

    public T d(AssetManager assets, String assetName) {
        a = new m_2.c_2(assets, assetName);
        return t();
    }

    public T e(Resources resources, int resourceId) {
        a = new m_2.i_2(resources, resourceId);
        return t();
    }

    public T f(File file) {
        a = new m_2.g(file);
        return t();
    }

    public T g(FileDescriptor fileDescriptor) {
        a = new m_2.f_2(fileDescriptor);
        return t();
    }

    public T h(InputStream stream) {
        a = new m_2.h_2(stream);
        return t();
    }

    public T i(String path) {
        a = new m_2.g(path);
        return t();
    }

    public T j(ByteBuffer buffer) {
        a = new m_2.e_2(buffer);
        return t();
    }

    public T k(byte[] bytes) {
        a = new m_2.d_2(bytes);
        return t();
    }

    public ScheduledThreadPoolExecutor l() {
        return c;
    }

    protected abstract T t();

    public m_2 m() {
        return a;
    }

    public e_2 n() {
        return b;
    }

    public i_2 o() {
        return e;
    }

    public boolean p() {
        return d;
    }

    @cf.a_2
    public T q(@Nullable i_2 options) {
        // Copies the values into the existing e rather than keeping options; null resets to sample
        // size 1, not opaque.
        this.e.b(options);
        return t();
    }

    public T r(boolean enabled) {
        this.d = enabled;
        return t();
    }

    public T s(@IntRange(from = 1, to = 65535) int sampleSize) {
        e.d(sampleSize);
        return t();
    }

    public T u(boolean enabled) {
        return r(enabled);
    }

    public T v(ScheduledThreadPoolExecutor executor) {
        this.c = executor;
        return t();
    }

    public T w(int poolSize) {
        // Makes a new pool on every call and drops any executor given to v.
        this.c = new ScheduledThreadPoolExecutor(poolSize);
        return t();
    }

    public T x(e_2 drawable) {
        this.b = drawable;
        return t();
    }
}
