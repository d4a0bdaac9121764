package com.ch999.lib.view.textview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text a little heavier than regular and lighter than bold, with any font.
 */
public class JiujiMediumBoldTextView extends AppCompatTextView {

    public JiujiMediumBoldTextView(Context context) {
        this(context, null);
    }

    public JiujiMediumBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        getPaint().setStrokeWidth(0.8f);
    }
}
