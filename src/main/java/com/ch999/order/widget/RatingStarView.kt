/*
 * Draws five text stars in a row and reports taps as a rating. Each star's click goes through
 * onStarClicked, which checks this layout's own isClickable: when it is false, the tips from
 * setUnClickableTips are toasted and nothing changes. setStar only repaints and stores the value,
 * so the listener hears taps alone.
 */
package com.ch999.order.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.ch999.commonUI.ToastHelper

/** Five stars to tap; a locked bar shows its tips instead of changing. */
class RatingStarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var star = 0f
    private var unClickableTips = ""
    private var reactToReselect = false
    private var listener: ((Float) -> Unit)? = null

    init {
        for (i in 1..5) {
            addView(TextView(context).apply {
                textSize = 24f
                setOnClickListener { onStarClicked(i) }
            })
        }
        setStar(0f)
        isClickable = true
    }

    private fun onStarClicked(count: Int) {
        if (!isClickable) {
            ToastHelper.showToast(context, unClickableTips)
            return
        }
        // Tapping the current count again does nothing unless setReactToReselect(true) was called;
        // then the listener hears the same value again.
        if (count.toFloat() == star && !reactToReselect) return
        setStar(count.toFloat())
        listener?.invoke(star)
    }

    fun setStar(value: Float) {
        star = value
        // A star is filled when its index is below value, so 3f fills three stars and 2.5f also
        // fills three (indices 0, 1 and 2).
        for (i in 0 until childCount) (getChildAt(i) as TextView).text = if (i < value) "★" else "☆"
    }

    fun setUnClickableTips(tips: String) {
        unClickableTips = tips
    }

    fun setReactToReselect(react: Boolean) {
        reactToReselect = react
    }

    fun setOnRatingChangeListener(l: (Float) -> Unit) {
        listener = l
    }
}
