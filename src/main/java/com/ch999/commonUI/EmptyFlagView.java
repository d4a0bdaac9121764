/*
 * Shows the empty or error state of a list as a centred vertical column: an ImageView above a
 * centred TextView, both built in code and sized to their content. The setters change the picture,
 * the text and the picture's size.
 */
package com.ch999.commonUI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The empty or error state of a list: a picture above a line of text.
 */
public class EmptyFlagView extends LinearLayout {

    private final ImageView flagView;
    private final TextView descriptionView;

    public EmptyFlagView(Context context) {
        // Passing null attributes lets both constructors build the same two children.
        this(context, null);
    }

    public EmptyFlagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        flagView = new ImageView(context);
        addView(flagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        descriptionView = new TextView(context);
        descriptionView.setGravity(Gravity.CENTER);
        addView(descriptionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFlagSrc(int res) {
        flagView.setImageResource(res);
    }

    public void setDescription(String description) {
        descriptionView.setText(description);
    }

    public void setFlagSize(int width, int height) {
        // The cast holds because the image was added with LinearLayout.LayoutParams in the
        // constructor; width and height are in pixels or the WRAP_CONTENT and MATCH_PARENT
        // constants.
        LayoutParams lp = (LayoutParams) flagView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        flagView.setLayoutParams(lp);
    }
}
