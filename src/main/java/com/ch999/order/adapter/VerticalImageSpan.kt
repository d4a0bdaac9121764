/*
 * Draws an image span whose middle sits on the text's middle, reporting its width as the
 * drawable's right edge plus paddingRight.
 */
package com.ch999.order.adapter

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/** An image span centred on the text line, with padding (px) after it. */
class VerticalImageSpan(drawable: Drawable, verticalAlignment: Int, private val paddingRight: Int) :
    ImageSpan(drawable, verticalAlignment) {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val rect = drawable.bounds
        if (fm != null) {
            val font = paint.fontMetricsInt
            // This is the text's middle relative to the baseline. Ascent is negative, so for
            // example ascent -20 and descent 6 give -7.
            val center = (font.descent + font.ascent) / 2
            // The line is widened to fit the image around that middle: a 30 px drawable gives
            // ascent -22 and descent 8.
            fm.ascent = center - rect.height() / 2
            fm.top = fm.ascent
            fm.descent = center + rect.height() / 2
            fm.bottom = fm.descent
        }
        // Width counts from 0 to bounds.right, so any left offset in the drawable's bounds is
        // added as space.
        return rect.right + paddingRight
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val d = drawable
        canvas.save()
        val font = paint.fontMetricsInt
        // Moves the canvas so the drawable's top sits half its height above the same middle that
        // getSize used, using integer arithmetic.
        canvas.translate(x, (y + (font.descent + font.ascent) / 2 - d.bounds.height() / 2).toFloat())
        d.draw(canvas)
        canvas.restore()
    }
}
