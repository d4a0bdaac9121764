/*
 * Sets the paint's fake-bold flag, so the strokes are thickened when drawn instead of a bold
 * typeface being picked.
 */
package com.ch999.jiujibase.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text drawn bold with any font.
 */
public class CustomBoldTextView extends AppCompatTextView {

    public CustomBoldTextView(Context context) {
        // Delegates to the two-argument constructor, so both constructors set fake bold.
        this(context, null);
    }

    public CustomBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getPaint().setFakeBoldText(true);
    }
}
