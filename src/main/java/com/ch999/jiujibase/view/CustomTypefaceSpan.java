/*
 * Sets sans-serif-medium on the paint both when the text is measured and when it is drawn, so the
 * measured width matches the drawn glyphs.
 */
package com.ch999.jiujibase.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Sets the app's medium typeface on a part of a text.
 */
public class CustomTypefaceSpan extends MetricAffectingSpan {

    private final Typeface typeface;

    /**
     * The context is not used. The typeface is built once for each span.
     */
    public CustomTypefaceSpan(Context context) {
        typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
    }
}
