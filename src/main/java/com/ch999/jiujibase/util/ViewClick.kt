package com.ch999.jiujibase.util

import android.view.View

/**
 * Sets [onClickListner] on this view through [CommonUtils.setClickListener].
 */
fun View?.setDebouncedClickListener(onClickListner: View.OnClickListener) {
    // A null receiver is passed straight through to CommonUtils.setClickListener.
    CommonUtils.setClickListener(this, onClickListner)
}
