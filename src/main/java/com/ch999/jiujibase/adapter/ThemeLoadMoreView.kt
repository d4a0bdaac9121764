/*
 * Builds the footer in code: a centred row 40 dp high holding a 20 dp spinner and a text padded 8
 * dp from it. Each dp value is multiplied by the screen density and truncated to whole pixels.
 */
package com.ch999.jiujibase.adapter

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView

/**
 * The load-more row: a spinner and "loading" text in the theme colour (0 keeps the defaults),
 * with a bottom margin in dp.
 */
class ThemeLoadMoreView(private val themeColor: Int, private val marginBottomInDp: Int) : BaseLoadMoreView() {

    override fun getRootView(parent: ViewGroup): View {
        val context = parent.context
        // At density 3.0 the row is 120 px high and the spinner 60 px square, and a
        // marginBottomInDp of 10 gives a 30 px margin.
        val density = context.resources.displayMetrics.density
        return LinearLayout(context).apply {
            gravity = Gravity.CENTER
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (40 * density).toInt()).apply {
                bottomMargin = (marginBottomInDp * density).toInt()
            }
            addView(ProgressBar(context).apply {
                layoutParams = LinearLayout.LayoutParams((20 * density).toInt(), (20 * density).toInt())
                // A themeColor of 0 means keep the default tint, so fully transparent black cannot
                // be chosen as a theme colour.
                if (themeColor != 0) indeterminateTintList = ColorStateList.valueOf(themeColor)
            })
            addView(TextView(context).apply {
                text = "正在加载中..."
                setPadding((8 * density).toInt(), 0, 0, 0)
                if (themeColor != 0) setTextColor(themeColor)
            })
        }
    }
}
