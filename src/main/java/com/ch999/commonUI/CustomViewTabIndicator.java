package com.ch999.commonUI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row of tabs above a pager; a layout places it and the screen fills it.
 */
public class CustomViewTabIndicator extends LinearLayout {

    public CustomViewTabIndicator(Context context) {
        super(context);
    }

    public CustomViewTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
