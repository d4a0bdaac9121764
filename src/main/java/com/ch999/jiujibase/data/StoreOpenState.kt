/*
 * Writes a store's open state into a TextView as an optional status tag followed by the
 * opening-hours text. The tag is drawn inline as a rounded span, or shown on a separate
 * RoundButton when one is given. The top-level wrapper does the same for Java callers.
 */
package com.ch999.jiujibase.data

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.widget.TextView
import com.ch999.jiujibase.util.ColorUtils
import com.ch999.jiujibase.util.RoundedTagSpan
import com.ch999.jiujibase.view.RoundButton

fun StoreOpenState?.fill(textView: TextView,
                         tagView: RoundButton?,
                         defaultText: String? = null,
                         color: Int? = null) {
    // A null or empty state shows defaultText, or nothing, and returns early, leaving tagView's
    // visibility unchanged.
    if (this == null || this.isDataEmpty()) {
        textView.text = defaultText ?: ""
        return
    }
    // An explicit color overrides the parsed statusColor and styles both the tag's border and its
    // text.
    val statusTextColor = color ?: ColorUtils.parseColor(statusColor)
    val stringBuilder = SpannableStringBuilder()
    statusText?.takeIf { it.isNotEmpty() }?.let {
        if (tagView == null) {
            stringBuilder.apply {
                append(statusText)
                // 设置文字样式
                val roundedTagSpan = RoundedTagSpan(
                    textView.context,
                    10f,
                    0f,
                    4f,
                    1f,
                    statusTextColor,
                    0.5f,
                    3f
                ).apply {
                    setTextColor(statusTextColor)
                }
                // The span covers only the status text; for example, a five-character status spans
                // 0 to 5, and the space appended next stays unstyled.
                setSpan(roundedTagSpan, 0, it.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                append(" ")
            }
        } else {
            tagView.visibility = View.VISIBLE
            tagView.text = this.statusText
            tagView.setStrokeColors(statusTextColor)
            tagView.setTextColor(statusTextColor)
        }
    } ?: run {
        // With no status text, a separate tag is hidden and the TextView shows only the hours.
        tagView?.visibility = View.GONE
    }

    stringBuilder.append(openTime2 ?: "")
    textView.text = stringBuilder
}

/**
 * The same, called with the state as its first argument.
 */
@JvmName("fillState")
fun fill(state: StoreOpenState?, textView: TextView, tagView: RoundButton?, defaultText: String? = null,
         color: Int? = null) {
    state.fill(textView, tagView, defaultText, color)
}
