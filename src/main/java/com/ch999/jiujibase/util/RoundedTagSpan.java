/*
 * Replaces a span of text with a rounded tag: a stroked, filled or gradient box with the text
 * drawn inside at its own size. getSize records the paint's current text size, switches to the tag
 * size and returns the tag width. draw restores that recorded size to find the vertical middle of
 * the surrounding line, then draws the box and text at tag size. draw relies on getSize having run
 * first, as Android text layout does before drawing a span.
 */
package com.ch999.jiujibase.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;

import com.ch999.commonUI.AlertHelper;

public class RoundedTagSpan extends ReplacementSpan {
    private RectF bounds = new RectF();

    private float textSize;

    private int paddingHorizontal;

    private int paddingVertical;

    private int marginRight;

    private int strokeColor;

    private int fillColor;

    private float strokeWidth;

    private int cornerRadius;

    private float[] cornerRadii;

    private int textColor;

    private int gradientStartColor;

    private int gradientEndColor;

    private float originalTextSize;

    /**
     * Sizes arrive in sp and dp and are stored as pixels; strokeWidth is also treated as dp. Fill
     * and gradient colors stay 0, so the tag is drawn as an outline.
     */
    public RoundedTagSpan(Context context, float textSize, float marginRightDp, float paddingHorizontalDp, float paddingVerticalDp, @ColorInt int strokeColor, float strokeWidth, float cornerRadiusDp) {
        this.textSize = AlertHelper.sp2px(context, textSize);
        this.paddingHorizontal = AlertHelper.dp2px(context, paddingHorizontalDp);
        this.paddingVertical = AlertHelper.dp2px(context, paddingVerticalDp);
        this.marginRight = AlertHelper.dp2px(context, marginRightDp);
        this.strokeColor = strokeColor;
        this.strokeWidth = AlertHelper.dp2px(context, strokeWidth);
        this.cornerRadius = AlertHelper.dp2px(context, cornerRadiusDp);
    }

    /**
     * Uses fixed 11sp text, 3dp horizontal and 2dp vertical padding, a 4dp margin and 3dp corners.
     * Stroke width stays 0, and when both gradient colors are non-zero the box is gradient-filled.
     */
    public RoundedTagSpan(Context context, @ColorInt int gradientStartColor, @ColorInt int gradientEndColor, @ColorInt int textColor) {
        this.textSize = AlertHelper.sp2px(context, 11.0f);
        this.paddingHorizontal = AlertHelper.dp2px(context, 3.0f);
        this.paddingVertical = AlertHelper.dp2px(context, 2.0f);
        this.marginRight = AlertHelper.dp2px(context, 4.0f);
        this.gradientStartColor = gradientStartColor;
        this.strokeColor = gradientStartColor;
        this.gradientEndColor = gradientEndColor;
        this.cornerRadius = AlertHelper.dp2px(context, 3.0f);
        this.textColor = textColor;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        originalTextSize = paint.getTextSize();
        paint.setTextSize(textSize);
        // Width counts padding and stroke on both sides plus the right margin. For example, 40px
        // of text, 6px padding, 2px stroke and 8px margin give 40 + 12 + 4 + 8 = 64.
        return (int) (paint.measureText(text, start, end) + 2 * paddingHorizontal + 2 * strokeWidth + marginRight);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        paint.setTextSize(originalTextSize);
        // With the line's own font, the midpoint between ascent and descent is the line's visual
        // center. For example, y 100, ascent -30 and descent 8 give 108 and 70, so the center is
        // 89.
        float baseLine = y + paint.getFontMetrics().descent;
        float baseLine2 = y + paint.getFontMetrics().ascent;
        float textBaseline = baseLine2 + (baseLine - baseLine2) / 2;
        // A non-zero fill color gives a filled box; otherwise only the outline in strokeColor is
        // drawn.
        if (fillColor != 0) {
            paint.setColor(fillColor);
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
        }
        paint.setStrokeWidth(strokeWidth);
        paint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float textBottom = textBaseline + (fontMetrics.descent - fontMetrics.ascent) / 2;
        // The box is the tag text's height centered on the line's middle, plus vertical padding,
        // clamped half a stroke inside top and bottom so the outline is not cut off.
        float minY = Math.max(textBaseline - (fontMetrics.descent - fontMetrics.ascent) / 2 - paddingVertical, top + strokeWidth / 2);
        // The right edge leaves out marginRight, which remains as empty space after the box.
        bounds.set(x + strokeWidth / 2 + 0f, minY, x + paint.measureText(text, start, end) + 2 * paddingHorizontal + 2 * strokeWidth, Math.min(textBottom + paddingVertical, bottom - strokeWidth / 2));
        // Both gradient colors must be non-zero. The gradient then overrides the fill and stroke
        // settings and fills the box.
        if (gradientStartColor != 0 && gradientEndColor != 0) {
            Shader shader = new LinearGradient(x, 0f, x + paint.measureText(text, start, end) + 2 * paddingHorizontal + 2 * strokeWidth, bounds.bottom, gradientStartColor, gradientEndColor, Shader.TileMode.MIRROR);
            paint.setShader(shader);
            paint.setStyle(Paint.Style.FILL);
        }
        // Per-corner radii from setCornerRadii take precedence over the single cornerRadius.
        if (cornerRadii != null){
            drawPathRoundRect(canvas, bounds, cornerRadii, paint);
        } else {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        }
        // The shader is cleared so the text is not painted with the gradient. Text defaults to
        // strokeColor unless a text color is set.
        paint.setShader(null);
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.FILL);
        if (textColor != 0) {
            paint.setColor(textColor);
        }
        // Text starts after the padding and stroke, with its baseline one descent above the text
        // bottom.
        canvas.drawText(text, start, end, x + paddingHorizontal + strokeWidth, textBottom - fontMetrics.descent, paint);
    }

    private void drawPathRoundRect(@NonNull Canvas canvas, @NonNull RectF rect, float[] radii, @NonNull Paint paint) {
        Path it = new Path();
        it.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.drawPath(it, paint);
    }

    /**
     *
     * @param position 长度为4或8的数组，顺序为：左上，右上，右下，左下
     * @param defaultCornerRadius 位置为false处采用的圆角半径，单位为px
     */
    public void setCornerRadii(@NonNull @Size(min = 4, max = 8) boolean[] position, int defaultCornerRadius) {
        // A 4-entry array is widened to 8 by giving each corner the same flag for its x and y
        // radius. For example, {true,false,false,true} rounds top-left and bottom-left with the
        // constructor's cornerRadius and uses defaultCornerRadius on the other two.
        boolean[] boolPosition;
        if (position.length == 4) {
            boolPosition = new boolean[8];
            for (int i = 0; i < 4; i++) {
                boolPosition[2 * i + 1] = position[i];
                boolPosition[2 * i] = position[i];
            }
        } else if (position.length == 8) {
            boolPosition = position;
        } else {
            throw new IllegalArgumentException("position length should be 4 or 8, got " + position.length);
        }
        cornerRadii = new float[8];
        for (int i = 0; i < 8; i++) {
            if (boolPosition[i]) {
                cornerRadii[i] = cornerRadius;
            } else {
                cornerRadii[i] = defaultCornerRadius;
            }
        }
    }

    /**
     * 该设置和setFillColor、setStrokeColor都是冲突的
     * @param start 起始颜色
     * @param end 终止颜色
     */
    public void setGradientColors(int start, int end) {
        this.gradientStartColor = start;
        this.gradientEndColor = end;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }
    /**
     * A non-zero fill switches draw from outline to filled box, and 0 switches it back to outline.
     */
    public void setFillColor(int color) {
        fillColor = color;
    }
    /**
     * Taken as pixels, unlike the constructor's dp value; it also widens the size that getSize
     * reports.
     */
    public void setStrokeWidth(int width) {
        strokeWidth = width;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }
}
