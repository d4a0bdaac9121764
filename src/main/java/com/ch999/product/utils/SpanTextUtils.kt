package com.ch999.product.utils

import android.view.View

/** Opens and closes a bar by scaling its height (the 400 ms the page waits for). */
object SpanTextUtils {
    private const val DURATION = 400L

    @JvmStatic
    fun expand(view: View) {
        view.pivotY = 0f
        view.scaleY = 0f
        view.animate().scaleY(1f).setDuration(DURATION).start()
    }

    @JvmStatic
    fun collapse(view: View) {
        view.pivotY = 0f
        view.animate().scaleY(0f).setDuration(DURATION).start()
    }
}
