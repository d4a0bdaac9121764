package com.ch999.jiujibase.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A label on a rounded background: fill colour or gradient, corner radii and an outline.
 */
public class RoundButton extends AppCompatTextView {

    private final GradientDrawable background = new GradientDrawable();

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackground(background);
    }

    public void setRadius(int radius) {
        background.setCornerRadius(radius);
        invalidate();
    }

    /** Top-left, top-right, bottom-right, bottom-left. */
    public void setCornerRadii(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        background.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft});
        invalidate();
    }

    /** Fills the background with a left-to-right gradient. */
    public void setGradient(int[] colors) {
        background.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        background.setColors(colors);
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        background.setColor(color);
        invalidate();
    }

    /** A one-pixel outline in the colour. */
    public void setStrokeColors(int color) {
        background.setStroke(Math.max(1, Math.round(getResources().getDisplayMetrics().density / 2)), color);
        invalidate();
    }
}
