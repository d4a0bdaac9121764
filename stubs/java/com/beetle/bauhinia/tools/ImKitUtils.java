// Stand-in for the GoBelieve IM kit (com.beetle.bauhinia): text helpers.
package com.beetle.bauhinia.tools;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class ImKitUtils {
    /** text with the characters [start, end) drawn in color */
    public static CharSequence changeTextColor(String text, int color, int start, int end) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
