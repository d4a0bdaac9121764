package com.ch999.order.adapter

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.ch999.order.model.bean.NewOrderData
import com.scorpio.mylib.Tools.StringUtil

/** The pickup staff member's phone number in the order detail: coloured, a tap dials it. */
class StaffPhoneSpan(
    private val color: Int,
    private val info: NewOrderData.StreetPickUpInfo,
    private val adapter: OrderDetailStyleAdapter
) : ClickableSpan() {

    override fun onClick(widget: View) {
        StringUtil.callPhone(adapter.context, info.staffPhone)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
