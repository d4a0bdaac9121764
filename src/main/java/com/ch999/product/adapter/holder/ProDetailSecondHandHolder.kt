/*
 * Binds a product detail floor that lists second-hand offers. The holder pads its root and
 * registers exposure tracking once when it is created. Each bind rebuilds the row from
 * ProSaleModel data: the title falls back to a default label, and one ProductDetailSubHandLayout
 * per list entry is added to llContainer together with the floor's ppid.
 */
package com.ch999.product.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.blankj.utilcode.util.SizeUtils
import com.ch999.jiujibase.exposure.ExposureTracker
import com.ch999.product.adapter.holder.base.ProDetailBaseHolder
import com.ch999.product.customize.ProductDetailSubHandLayout
import com.ch999.product.data.ProDetailFloorBean
import com.ch999.product.data.ProSaleModel
import com.ch999.product.databinding.ItemProductDetailUsedProductBinding

class ProDetailSecondHandHolder(parent: ViewGroup) :ProDetailBaseHolder<ItemProductDetailUsedProductBinding>(ItemProductDetailUsedProductBinding
    .inflate(LayoutInflater.from(parent.context), parent,false)) {

    init {
        val padding = SizeUtils.dp2px(10f)
        val padding2 = SizeUtils.dp2px(8f)
        binding.root.setPadding(padding,padding2,0,padding2)

        // Exposure tracking is registered in init, so it is set up once per holder rather than on
        // every bind.
        ExposureTracker.trackExposure(binding.root,"商详活动模块曝光")
    }

    override fun bind2(item: ProDetailFloorBean) {
        item.getData<ProSaleModel>().apply {
            val list = getDataList()
            val context = binding.root.context

            binding.tvTitle.text = saleModel?.getSpecialTitle() ?: "优选"
            // The container is cleared first because the holder is reused and each bind appends
            // new views.
            binding.llContainer.removeAllViews()
            list.forEach {
                val view = ProductDetailSubHandLayout(context).apply {
                    setData(it, item.getPpid())
                }
                binding.llContainer.addView(view)
            }

            // a single item is kept at half width by a weighted spacer
            if (list.size == 1) {
                val empty = View(context).apply {
                    // -2 is WRAP_CONTENT, and a width of 0 with weight 1 lets the spacer take its
                    // share of the leftover width.
                    layoutParams = (LinearLayout.LayoutParams(0,-2)).apply {
                        weight = 1f
                    }
                }
                binding.llContainer.addView(empty)
            }
        }
    }
}
