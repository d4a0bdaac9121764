package com.ch999.lib.view.recyclerview.adapter

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Provider adapter whose item types come from the items themselves.
 */
open class JiujiMultiEntityProviderAdapter(
    data: MutableList<MultiItemEntity>? = null
) : BaseProviderMultiAdapter<MultiItemEntity>(data) {

    override fun getItemType(data: List<MultiItemEntity>, position: Int): Int = data[position].itemType
}
