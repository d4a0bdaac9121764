/*
 * Abstract builder that gathers what is needed to create a GifDrawable: one input source, an
 * optional drawable to reuse, an executor, a flag and decoding options. Each source setter
 * replaces the previous source, so only the last one set counts. Every setter returns t(), letting
 * a subclass chain calls with its own type, and a() hands the collected values to the source's
 * createGifDrawable.
 */
package pl.droidsonroids.gif;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import pl.droidsonroids.gif.annotations.Beta;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public abstract class g<T extends g<T>> {
    private ScheduledThreadPoolExecutor c;
    private InputSource a;
    private GifDrawable b;
    private GifOptions e = new GifOptions();
    /**
     * Flag defaults to true; r and u both write it.
     */
    private boolean d = true;

    public GifDrawable a() throws IOException {
        // Building before any source setter was called fails here with a NullPointerException,
        // before anything is opened.
        if (a == null) {
            throw new NullPointerException("Source is not set");
        }
        // Passes the reuse drawable, executor, flag and options in that order; b and c are still
        // null if never set.
        return a.createGifDrawable(b, c, d, e);
    }

    public T b(ContentResolver resolver, Uri uri) {
        a = new InputSource.UriSource(resolver, uri);
        return t();
    }

    public T c(AssetFileDescriptor assetFileDescriptor) {
        a = new InputSource.AssetFileDescriptorSource(assetFileDescriptor);
        return t();
    }

    public T d(AssetManager assets, String assetName) {
        a = new InputSource.AssetSource(assets, assetName);
        return t();
    }

    public T e(Resources resources, int resourceId) {
        a = new InputSource.ResourcesSource(resources, resourceId);
        return t();
    }

    public T f(File file) {
        a = new InputSource.FileSource(file);
        return t();
    }

    public T g(FileDescriptor fileDescriptor) {
        a = new InputSource.FileDescriptorSource(fileDescriptor);
        return t();
    }

    public T h(InputStream stream) {
        a = new InputSource.InputStreamSource(stream);
        return t();
    }

    /**
     * A path string gives the same FileSource kind as f(File).
     */
    public T i(String path) {
        a = new InputSource.FileSource(path);
        return t();
    }

    public T j(ByteBuffer buffer) {
        a = new InputSource.DirectByteBufferSource(buffer);
        return t();
    }

    public T k(byte[] bytes) {
        a = new InputSource.ByteArraySource(bytes);
        return t();
    }

    public ScheduledThreadPoolExecutor l() {
        return c;
    }

    /**
     * Subclasses return themselves so chained setters keep their concrete type.
     */
    protected abstract T t();

    public InputSource m() {
        return a;
    }

    public GifDrawable n() {
        return b;
    }

    public GifOptions o() {
        return e;
    }

    public boolean p() {
        return d;
    }

    @Beta
    public T q(@Nullable GifOptions options) {
        // Copies values into the existing options object, which is never reassigned, so o() keeps
        // returning the same instance.
        this.e.setFrom(options);
        return t();
    }

    public T r(boolean enabled) {
        this.d = enabled;
        return t();
    }

    public T s(@IntRange(from = 1, to = 65535) int sampleSize) {
        e.setInSampleSize(sampleSize);
        return t();
    }

    public T u(boolean enabled) {
        return r(enabled);
    }

    public T v(ScheduledThreadPoolExecutor executor) {
        this.c = executor;
        return t();
    }

    /**
     * Builds a fresh executor with poolSize core threads, replacing any executor set earlier,
     * including one from v.
     */
    public T w(int poolSize) {
        this.c = new ScheduledThreadPoolExecutor(poolSize);
        return t();
    }

    public T x(GifDrawable drawable) {
        this.b = drawable;
        return t();
    }
}
