/*
 * Extends GradientDrawable with helpers that take four per-corner radii as ints and set them as
 * cornerRadii, plus a shortcut that replaces the gradient colours.
 */
package com.ch999.jiujibase.view

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * A GradientDrawable set by corner radii in pixels (top-left, top-right, bottom-right,
 * bottom-left) and gradient colours.
 */
class GradientCornerDrawable : GradientDrawable {

    constructor() : super()

    constructor(orientation: Orientation, colors: IntArray) : super(orientation, colors)

    fun setCorners(topLeft: Int, topRight: Int, bottomRight: Int, bottomLeft: Int) {
        val tl = topLeft.toFloat()
        val tr = topRight.toFloat()
        val br = bottomRight.toFloat()
        val bl = bottomLeft.toFloat()
        // cornerRadii takes eight values, an x and a y radius for each corner, in the order
        // top-left, top-right, bottom-right, bottom-left. Each corner gets its value twice, so it
        // is circular; for example, (8, 8, 0, 0) rounds only the top.
        cornerRadii = floatArrayOf(tl, tl, tr, tr, br, br, bl, bl)
    }

    /**
     * setRadius and setCornerRadius are aliases of setCorners with the same argument order.
     */
    fun setRadius(topLeft: Int, topRight: Int, bottomRight: Int, bottomLeft: Int) =
        setCorners(topLeft, topRight, bottomRight, bottomLeft)

    fun setCornerRadius(topLeft: Int, topRight: Int, bottomRight: Int, bottomLeft: Int) =
        setCorners(topLeft, topRight, bottomRight, bottomLeft)

    fun setGradientColors(colors: IntArray) {
        this.colors = colors
    }

    companion object {
        /** A plain rounded rectangle of one colour. */
        @JvmStatic
        fun create(radius: Int, color: Int): Drawable = GradientCornerDrawable().apply {
            // Uses one radius for all four corners and a solid colour, with no gradient.
            cornerRadius = radius.toFloat()
            setColor(color)
        }
    }
}
