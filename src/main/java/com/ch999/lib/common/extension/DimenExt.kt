/*
 * Converts dp to pixels with the system resources' density, rounding to the nearest pixel, except
 * dpF, which keeps the unrounded float.
 */
package com.ch999.lib.common.extension

import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * dp to pixels with the screen's density.
 */
object DimenExt {
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}

fun dpToPx(dp: Int): Int = DimenExt.dpToPx(dp)

val Int.dp: Int
    get() = DimenExt.dpToPx(this)

val Int.dpF: Float
    get() = this * Resources.getSystem().displayMetrics.density
