/*
 * Binds the reminder floor, whose data is the text itself rather than a bean.
 */
package com.ch999.product.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ch999.product.adapter.holder.base.ProDetailBaseHolder
import com.ch999.product.data.ProDetailFloorBean
import com.ch999.product.databinding.ItemProductDetailKindlyReminderBinding

/** The kindly-reminder floor: a line of text, gone when empty. */
class ProDetailKindlyReminderHolder(parent: ViewGroup) : ProDetailBaseHolder<ItemProductDetailKindlyReminderBinding>(
    ItemProductDetailKindlyReminderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) {
    override fun bind2(item: ProDetailFloorBean) {
        // The as? cast turns data that is not a String into null, which counts as empty and hides
        // the floor instead of throwing.
        val text = item.data as? String
        applyVisibility(if (text.isNullOrEmpty()) View.GONE else View.VISIBLE)
        binding.root.text = text
    }
}
