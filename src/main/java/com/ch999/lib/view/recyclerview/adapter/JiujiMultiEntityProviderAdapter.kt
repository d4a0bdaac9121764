package com.ch999.lib.view.recyclerview.adapter

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A provider adapter whose items name their own type.
 */
open class JiujiMultiEntityProviderAdapter(
    data: MutableList<MultiItemEntity>? = null
) : BaseProviderMultiAdapter<MultiItemEntity>(data) {

    override fun getItemType(data: List<MultiItemEntity>, position: Int): Int = data[position].itemType
}
