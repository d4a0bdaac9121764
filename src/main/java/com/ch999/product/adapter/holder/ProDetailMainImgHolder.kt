/*
 * Binds the main image floor by loading the first URL of the floor's list data through
 * ImageLoader.
 */
package com.ch999.product.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ch999.product.adapter.holder.base.ProDetailBaseHolder
import com.ch999.product.data.ProDetailFloorBean
import com.ch999.product.databinding.ItemProductDetailMainImgBinding
import com.scorpio.mylib.utils.ImageLoader

/** The main image floor: the first of the product's images. */
class ProDetailMainImgHolder(parent: ViewGroup) : ProDetailBaseHolder<ItemProductDetailMainImgBinding>(
    ItemProductDetailMainImgBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) {
    override fun bind2(item: ProDetailFloorBean) {
        // Data that is not a list, an empty list or a first element that is not a String each
        // leave url null, and then nothing is loaded.
        val url = (item.data as? List<*>)?.firstOrNull() as? String
        if (!url.isNullOrEmpty()) ImageLoader.load(url, binding.ivMainImg)
    }
}
