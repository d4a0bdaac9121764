// Stand-in for the LoadingLayout view library (com.example.ricky.loadinglayout, not on Maven Central): a frame
// that holds the content view of a page.
package com.example.ricky.loadinglayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame around a page's content. */
public class LoadingLayout extends FrameLayout {
    public LoadingLayout(Context context) {
        super(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
