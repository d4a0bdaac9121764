/*
 * Counts down the price area for ProDetailPriceHolder, ticking every 500 ms and passing each
 * remaining time back through the holder's companion accessors, because the holder's members are
 * private. At zero it shows 00 for hours, minutes and seconds and asks the floor callback to
 * reload details with true.
 */
package com.ch999.product.adapter.holder

import android.os.CountDownTimer
import android.widget.TextView

import com.ch999.jiujibase.view.JiujiBaseActivity
import com.scorpio.mylib.Tools.Logger

class PriceCountDownTimer(
    millisInFuture: Long,
    private val tvSec: TextView,
    private val holder: ProDetailPriceHolder,
    private val prefix: String,
    private val tvDay: TextView,
    private val tvHour: TextView,
    private val tvMin: TextView,
) : CountDownTimer(millisInFuture, 500) {
    override fun onFinish() {
        tvHour.text = "00"
        tvMin.text = "00"
        tvSec.text = "00"
        ProDetailPriceHolder.getCallback(holder).requestDetail(true)
    }

    override fun onTick(millisUntilFinished: Long) {
        val context = tvSec.context
        // A dead activity cancels the holder's stored timer, while a detached view only skips this
        // redraw.
        if (context is JiujiBaseActivity && !context.isAlive) {
            Logger.debug("${ProDetailPriceHolder.getLogTag(holder)} cancel timer")
            ProDetailPriceHolder.stopCountDown(holder)
            return
        }
        if (!tvSec.isAttachedToWindow){
            return
        }
        ProDetailPriceHolder.updateCountDown(holder, millisUntilFinished, prefix, tvDay, tvHour, tvMin, tvSec)
    }
}
