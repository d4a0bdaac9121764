/*
 * Adds String helpers for numeric checks, text width and integer parsing, plus SpanUtils badge
 * helpers that build a RoundedTagSpan with the app context and attach it to the current span
 * segment.
 */
package com.ch999.jiujibase.util

import android.graphics.Paint
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SizeUtils

/**
 * SpanUtils 扩展函数和字符串扩展
 * 封装业务代码中常用的样式操作
 */

// region String 扩展

/**
 * 判断字符串是否为数字（整数或小数）
 */
inline fun String.isNumeric(): Boolean {
    // Either pattern is enough, so "-3", "0", "0.50" and ".0" pass while "01" and "1e5" do not.
    return RegexUtils.isMatch("^-?([1-9]\\d*\\.\\d*|0\\.\\d*[1-9]\\d*|0?\\.0+|0)$", this)
            || RegexUtils.isMatch("^(-?[1-9]\\d*)|0$", this)
}

/**
 * 测量当前字符串在指定文本大小下的宽度
 */
inline fun String.measureTextWidth(textSize: Float): Int {
    val paint = Paint().apply { this.textSize = textSize }
    return SizeUtils.dp2px(paint.measureText(this))
}

/**
 * 转换为 Int，空字符串返回 0
 */
inline fun String.parseIntOrZero(): Int {
    // Any other non-integer text, such as "1.5" or " ", makes toInt throw NumberFormatException.
    return if (isEmpty()) 0 else toInt()
}

// endregion

// region SpanUtils 角标扩展

/**
 * 使用RoundedTagSpan封装的单色背景角标方法
 */
inline fun SpanUtils.setBadge(
    bgColor: Int,
    labelTextSize: Float,
    labelTextColor: Int,
    radius: Float = 3f
): SpanUtils {
    // 起止颜色相同，作为单色背景
    return setBadgeWithColors(bgColor, bgColor, labelTextSize, labelTextColor, radius = radius)
}

/**
 * 使用RoundedTagSpan封装的角标方法，支持起止两种背景颜色
 */
inline fun SpanUtils.setBadgeWithColors(
    startColor: Int?,
    endColor : Int?,
    labelTextSize: Float,
    labelTextColor: Int?,
    marginRight: Float = 4f,
    paddingHorizontal: Float = 5.5f,
    paddingVertical: Float = 3.0f,
    radius: Float = 3.0f
): SpanUtils {
    val context = Utils.getApp()
    val span = RoundedTagSpan(
        context,
        labelTextSize,
        marginRight,
        paddingHorizontal,
        paddingVertical,
        -1,
        0f,
        radius
    ).apply {
        // Null colors fall back to 0, and equal start and end colors give a flat fill.
        setGradientColors(startColor ?: 0, endColor ?: 0)
        setTextColor(labelTextColor ?: -1)
    }
    // Like other SpanUtils setters, this applies to the text most recently appended.
    setSpans(span)
    return this
}

// endregion
