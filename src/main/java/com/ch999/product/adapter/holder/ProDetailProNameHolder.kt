/*
 * Binds the product name floor: bind2 takes the name from the floor's data and draws it through
 * the showProductName binding extension.
 */
package com.ch999.product.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ch999.product.adapter.holder.base.ProDetailBaseHolder
import com.ch999.product.data.ProDetailFloorBean
import com.ch999.product.data.ProDetailName
import com.ch999.product.databinding.ItemProductDetailProductNameBinding
import com.ch999.product.helper.showProductName

/** The product name floor. */
class ProDetailProNameHolder(parent: ViewGroup) : ProDetailBaseHolder<ItemProductDetailProductNameBinding>(
    ItemProductDetailProductNameBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) {
    override fun bind2(item: ProDetailFloorBean) {
        val name = item.getData<ProDetailName>().name
        // A null or empty name passes GONE to applyVisibility, but the name is still handed to
        // showProductName either way.
        applyVisibility(if (name.isNullOrEmpty()) View.GONE else View.VISIBLE)
        // No tag picture is sent for the name, so the name shows alone.
        binding.showProductName(name, null)
    }
}
