/*
 * Binds a loading placeholder floor that ignores the floor's data and only sizes its row.
 */
package com.ch999.product.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ch999.product.adapter.holder.base.ProDetailBaseHolder
import com.ch999.product.data.ProDetailFloorBean
import com.ch999.product.databinding.ItemProductDetailSkeletonBinding

/** A grey placeholder floor shown while the page loads. */
class ProDetailSkeletonHolder(parent: ViewGroup) : ProDetailBaseHolder<ItemProductDetailSkeletonBinding>(
    ItemProductDetailSkeletonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) {
    override fun bind2(item: ProDetailFloorBean) {
        // A third of the screen width in pixels, so a 1080-pixel-wide screen gives rows at least
        // 360 pixels tall.
        binding.root.minimumHeight = binding.root.resources.displayMetrics.widthPixels / 3
    }
}
