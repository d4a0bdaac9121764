/*
 * A row with a title and the time left as hh:mm:ss, counted down once a second by a
 * CountDownTimer. setCountdown cancels any running timer first, so only the latest call counts. A
 * null or non-positive value just shows 00:00:00 and neither starts a timer nor calls the
 * listener. The timer is cancelled when the view leaves the window.
 */
package com.ch999.payment.view

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import java.util.Locale

/** The cashier's pay count-down: a title and the time left (hh:mm:ss); tells its listener when it ends. */
class TimeRemainView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val titleView = TextView(context)
    private val timeView = TextView(context)
    private var timer: CountDownTimer? = null
    private var onTimeEnd: (() -> Unit)? = null

    init {
        gravity = Gravity.CENTER
        addView(titleView)
        addView(timeView)
    }

    fun setPayTitle(title: String?) {
        titleView.text = title
    }

    /** Starts counting down from seconds (a new call replaces the running count). */
    fun setCountdown(seconds: Long?) {
        timer?.cancel()
        val total = (seconds ?: 0L).coerceAtLeast(0L)
        show(total)
        if (total == 0L) return
        timer = object : CountDownTimer(total * 1000, 1000) {
            // Rounds up, so the first tick shows the full count: 90000 ms left gives 90 seconds,
            // shown as 00:01:30 and not 00:01:29.
            override fun onTick(millisUntilFinished: Long) = show((millisUntilFinished + 999) / 1000)
            override fun onFinish() {
                show(0)
                onTimeEnd?.invoke()
            }
        }.start()
    }

    fun setOnTimeEndListener(listener: () -> Unit) {
        onTimeEnd = listener
    }

    private fun show(seconds: Long) {
        // Hours are not capped at 24: 90000 seconds shows as 25:00:00.
        timeView.text = String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    override fun onDetachedFromWindow() {
        timer?.cancel()
        super.onDetachedFromWindow()
    }
}
