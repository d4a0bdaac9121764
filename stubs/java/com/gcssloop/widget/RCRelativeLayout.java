// Stand-in for rclayout (com.gcssloop.widget, not on Maven Central): a RelativeLayout with round corners.
package com.gcssloop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RCRelativeLayout extends RelativeLayout {

    public RCRelativeLayout(Context context) {
        this(context, null);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        RCHelper.clip(this, context, attrs);
    }
}
