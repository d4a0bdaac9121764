package com.ch999.commonUI.autolinktextview

import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * A tappable part of a text in its own colour ([pressedColor] while [pressed]), underlined or not;
 * subclasses act in onClick.
 */
abstract class ClickableTextSpan(
    private val normalColor: Int,
    private val pressedColor: Int,
    private val underline: Boolean
) : ClickableSpan() {

    var pressed = false

    override fun updateDrawState(ds: TextPaint) {
        ds.color = if (pressed) pressedColor else normalColor
        ds.isUnderlineText = underline
    }
}
