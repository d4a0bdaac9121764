package com.ch999.product.widget

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.ch999.product.R

/**
 * The wish prompt of the second-hand results, shown above or below the list when little or
 * nothing is in stock.
 */
class SearchWishesPromptView(context: Context) : AppCompatTextView(context) {

    private var prompt = ""

    init {
        gravity = Gravity.CENTER
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(SizeUtils.dp2px(15f), SizeUtils.dp2px(12f), SizeUtils.dp2px(15f), SizeUtils.dp2px(12f))
        setTextColor(ContextCompat.getColor(context, R.color.es_red1))
    }

    fun setPromptText(text: String) {
        prompt = text
        refresh()
    }

    /** Shows the prompt again (the view is put back each time the list changes). */
    fun refresh() {
        text = prompt
    }
}
