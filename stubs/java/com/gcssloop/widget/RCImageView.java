// Stand-in for rclayout (com.gcssloop.widget, not on Maven Central): an ImageView with round corners.
package com.gcssloop.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RCImageView extends AppCompatImageView {

    public RCImageView(Context context) {
        this(context, null);
    }

    public RCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RCHelper.clip(this, context, attrs);
    }
}
