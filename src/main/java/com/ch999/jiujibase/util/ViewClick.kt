package com.ch999.jiujibase.util

import android.view.View

/**
 * Sets [onClickListner] on this view through [CommonUtils.setClickListener].
 */
fun View?.setDebouncedClickListener(onClickListner: View.OnClickListener) {
    // A null receiver is passed straight through to CommonUtils.setClickListener.
    CommonUtils.setClickListener(this, onClickListner)
}

/**
 * The same, called with the view as its first argument.
 */
@JvmName("setDebouncedClickListenerOn")
fun setDebouncedClickListener(view: View?, onClickListner: View.OnClickListener) {
    view.setDebouncedClickListener(onClickListner)
}
