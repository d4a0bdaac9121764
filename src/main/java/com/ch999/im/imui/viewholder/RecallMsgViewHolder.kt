package com.ch999.im.imui.viewholder

import android.widget.TextView

/** The row of a recalled message: one line of text. */
class RecallMsgViewHolder(val recallTextView: TextView) : ImViewHolder(recallTextView)
