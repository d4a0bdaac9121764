package pl.droidsonroids.gif;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import java.io.IOException;

@cf.a_2
public class k_2 {
    private final GifInfoHandle a;

    public k_2(final m_2 source, @Nullable i_2 options) throws IOException {
        // Null options mean sample size 1, not opaque.
        if (options == null) options = new i_2();

        a = source.c();
        a.I(options.a, options.b);
        a.s();
    }

    public int a() {
        return a.g();
    }

    public int b(@IntRange(from = 0) int frameIndex) {
        return a.h(frameIndex);
    }

    public int c() {
        return a.i();
    }

    public int d() {
        return a.m();
    }

    public int e() {
        return a.p();
    }

    public void f(int width, int height) {
        a.q(width, height);
    }

    @Override
    protected final void finalize() throws Throwable {
        // super.finalize() runs even if h() throws.
        try {
            h();
        } finally {
            super.finalize();
        }
    }

    public void g(int bufferWidth, int bufferHeight) {
        a.r(bufferWidth, bufferHeight);
    }

    public void h() {
        // a stays null if source.c() threw, and finalize can still run on that object.
        if (a != null) {
            a.y();
        }
    }

    public void i(@IntRange(from = 0) int index) {
        a.F(index);
    }

    public void j() {
        a.K();
    }

    public void k() {
        a.L();
    }
}
