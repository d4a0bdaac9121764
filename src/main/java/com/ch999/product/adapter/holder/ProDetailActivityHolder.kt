/*
 * Binds the trade-in floor of the product list: bind2 reads the floor's data as a trade-in entry,
 * and both whether the row shows and where a tap goes depend on its link.
 */
package com.ch999.product.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ch999.jiujibase.util.LinkRouter
import com.ch999.product.adapter.holder.base.ProDetailBaseHolder
import com.ch999.product.data.DetailNoCacheEntity
import com.ch999.product.data.ProDetailFloorBean
import com.ch999.product.databinding.ItemProductDetailActivityBinding

/** The trade-in floor: a row that opens the trade-in link. */
class ProDetailActivityHolder(parent: ViewGroup) : ProDetailBaseHolder<ItemProductDetailActivityBinding>(
    ItemProductDetailActivityBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) {
    override fun bind2(item: ProDetailFloorBean) {
        val data = item.getData<DetailNoCacheEntity.TradeInBean>()
        // A null or empty link passes GONE to applyVisibility, so a floor with nowhere to go is
        // hidden.
        applyVisibility(if (data.link.isNullOrEmpty()) View.GONE else View.VISIBLE)
        binding.tvActivityTitle.text = "以旧换新"
        binding.root.setOnClickListener { LinkRouter.routeToUrl(it.context, data.link) }
    }
}
