/*
 * Binds a warranty floor to a custom root view that receives the maintenance quotation and
 * after-sale warranty data. The root view's dialog callback is wired to the floor callback's
 * onRefresh, so that dialog can trigger a page refresh.
 */
package com.ch999.product.adapter.holder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ch999.jiujibase.exposure.ExposureTracker
import com.ch999.product.adapter.holder.base.ProDetailBaseHolder
import com.ch999.product.data.ProDetailFloorBean
import com.ch999.product.data.ProWarranty
import com.ch999.product.databinding.ItemProductDetailWarrantyBinding
import com.ch999.product.helper.ProDetailFloorHelper

@SuppressLint("SetTextI18n")
class ProDetailWarrantyHolder(
    parent: ViewGroup,
    private val callBack: ProDetailFloorHelper.FloorCallback,
) : ProDetailBaseHolder<ItemProductDetailWarrantyBinding>(
    ItemProductDetailWarrantyBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
) {
    /**
     * The callback wiring and exposure tracking happen once per holder here, not on each bind.
     */
    init {
        binding.root.setDialogCallback {
            callBack.onRefresh()
        }
        ExposureTracker.trackExposure(binding.root, "商详送货模块曝光")
    }

    override fun bind2(item: ProDetailFloorBean) {
        // A null afterSaleWarranty is passed as an empty list. maintenanceQuotationBO is forwarded
        // unchanged.
        with(item.data as ProWarranty) {
            binding.root.setData(
                maintenanceQuotationBO, afterSaleWarranty ?: arrayListOf(),
            )
        }
    }
}
