/*
 * Binds the brand zone floor: bind2 reads the floor's data as a monopoly entry, shows its name and
 * routes a tap to its link.
 */
package com.ch999.product.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ch999.jiujibase.util.LinkRouter
import com.ch999.product.adapter.holder.base.ProDetailBaseHolder
import com.ch999.product.data.DetailStaticEntity
import com.ch999.product.data.ProDetailFloorBean
import com.ch999.product.databinding.ItemProductDetailBrandZoneBinding

/** The brand zone floor: the brand name, opening its page. */
class ProDetailBrandZoneHolder(parent: ViewGroup) : ProDetailBaseHolder<ItemProductDetailBrandZoneBinding>(
    ItemProductDetailBrandZoneBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) {
    override fun bind2(item: ProDetailFloorBean) {
        val data = item.getData<DetailStaticEntity.MonopolyBean>()
        // Whether the row shows depends on the name, not the link, so a named entry without a link
        // still passes VISIBLE.
        applyVisibility(if (data.name.isNullOrEmpty()) View.GONE else View.VISIBLE)
        binding.tvBrandName.text = data.name
        // The listener is set again on each bind and replaces the last one, so a recycled row
        // opens the current entry's link.
        binding.root.setOnClickListener { LinkRouter.routeToUrl(it.context, data.link) }
    }
}
