/*
 * Binds the heading above the waterfall, taking its text from the floor's data.
 */
package com.ch999.product.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ch999.product.adapter.holder.base.ProDetailBaseHolder
import com.ch999.product.data.ProDetailFloorBean
import com.ch999.product.databinding.ItemProductDetailWaterfallHeaderBinding

/** The title above the similar-products waterfall. */
class ProDetailWaterfallHeaderHolder(parent: ViewGroup) : ProDetailBaseHolder<ItemProductDetailWaterfallHeaderBinding>(
    ItemProductDetailWaterfallHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) {
    override fun bind2(item: ProDetailFloorBean) {
        // Data that is null or not a String falls back to the fixed heading, so a floor without
        // data still shows a title.
        binding.root.text = item.data as? String ?: "相似推荐"
    }
}
