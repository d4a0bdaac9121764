package com.ch999.order.adapter

import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.widget.TextView
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Counts the order's deadline down each second in the status tips: the text between time1 and time2
 * (at first the "{timeout}" placeholder) becomes the time left as HH:mm:ss; the other labels keep
 * their spans. differTime holds the time left.
 */
class OrderCountDownTimer(
    private val differTime: Ref.LongRef,
    time1: String,
    private val time2: String,
    private val spanStr: SpannableStringBuilder,
    private val view: TextView,
    private val adapter: OrderDetailStyleAdapter
) : CountDownTimer(differTime.element, 1000) {

    private val start = time1.length

    override fun onTick(millisUntilFinished: Long) {
        differTime.element = millisUntilFinished
        show(millisUntilFinished)
    }

    override fun onFinish() {
        differTime.element = 0
        show(0)
        adapter.cancelCountDown()
    }

    private fun show(millis: Long) {
        val seconds = (millis + 999) / 1000
        val text = String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
        spanStr.replace(start, spanStr.length - time2.length, text)
        view.text = spanStr
    }
}
