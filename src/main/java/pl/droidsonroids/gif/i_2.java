package pl.droidsonroids.gif;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import pl.droidsonroids.gif.annotations.Beta;

@Beta
public class i_2 {
    /**
     * Opaque flag, false by default.
     */
    boolean b;

    /**
     * Sample size, 1 by default. Values outside 1..65535 fall back to 1.
     */
    char a;

    public i_2() {
        a();
    }

    /**
     * Shared by the constructor and b(null), so both give sample size 1, not opaque.
     */
    private void a() {
        a = 1;
        b = false;
    }

    void b(@Nullable i_2 other) {
        if (other == null) {
            a();
        } else {
            this.b = other.b;
            this.a = other.a;
        }
    }

    public void c(boolean opaque) {
        this.b = opaque;
    }

    /**
     * @param sampleSize sample size used during decoding; values lesser than 1 or greater than 65535 are stored as 1.
     */
    public void d(@IntRange(from = 1, to = 65535) int sampleSize) {
        if (sampleSize < 1 || sampleSize > 65535) {
            this.a = 1;
        } else {
            // The range check keeps this cast lossless: char holds 0..65535, so 65535 stays 65535.
            this.a = (char) sampleSize;
        }
    }
}
