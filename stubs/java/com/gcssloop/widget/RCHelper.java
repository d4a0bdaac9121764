// Stand-in for rclayout (com.gcssloop.widget, not on Maven Central): clips a view to rounded
// corners (app:round_corner) or a circle (app:round_as_circle).
package com.gcssloop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import ch999.app.UI.R;

final class RCHelper {

    private RCHelper() {
    }

    /**
     * Clips through the view outline with one radius, while rclayout clips with a drawn path and
     * also takes per-corner radii and a stroke.
     */
    static void clip(View view, Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RCAttrs);
        final float radius = a.getDimension(R.styleable.RCAttrs_round_corner, 0f);
        final boolean circle = a.getBoolean(R.styleable.RCAttrs_round_as_circle, false);
        a.recycle();
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                if (circle) {
                    outline.setOval(0, 0, v.getWidth(), v.getHeight());
                } else {
                    outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
                }
            }
        });
        view.setClipToOutline(circle || radius > 0);
    }
}
