/*
 * Binds each product entry to a small card showing its image and a formatted price. The flag
 * passed at construction picks one of two color schemes for the price. Both color state lists are
 * built once and reused for every row, so the scheme cannot change after the adapter is created.
 */
package com.ch999.product.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import androidx.core.view.ViewCompat
import com.ch999.jiujibase.util.CommonUtils
import com.ch999.product.R
import com.ch999.product.data.ProducListSearchEntity
import com.ch999.product.databinding.ItemProductSearchListBargainChildBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scorpio.mylib.utils.ImageLoader

class AdditionalProductAdapter(isGoodProducts: Boolean) : BaseQuickAdapter<ProducListSearchEntity.ProductBean.PorductListEntity,BaseViewHolder>(
    R.layout.item_product_search_list_bargain_child
) {

    private val tintColor = ColorStateList.valueOf(Color.parseColor(if(isGoodProducts) "#FFE5B9" else "#E6F2DA"))
    private val textColor = ColorStateList.valueOf(Color.parseColor(if(isGoodProducts) "#9C4605" else "#356603"))
    /**
     * The price view's background tint and text color are set on every bind rather than in the
     * layout, so both schemes can share one layout file.
     */
    override fun convert(holder: BaseViewHolder, item: ProducListSearchEntity.ProductBean.PorductListEntity) {
        ItemProductSearchListBargainChildBinding.bind(holder.itemView).apply {
            ViewCompat.setBackgroundTintList(tvPrice,tintColor)
            tvPrice.setTextColor(textColor)
            ImageLoader.loadImage(item.imagePath,ivProduct,R.mipmap.default_log)
            tvPrice.text = "¥${CommonUtils.formatPrice(item.priceText)}"
        }
    }
}
