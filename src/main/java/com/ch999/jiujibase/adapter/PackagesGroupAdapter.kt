/*
 * Binds each package goods item to a row showing its name, highlighted price and picture, plus a
 * struck-through original price when discounted. Tapping any row except the first opens that
 * product's page. Because holders are recycled, each conditional view state is reset on every
 * bind.
 */
package com.ch999.jiujibase.adapter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StrikethroughSpan
import android.view.View
import com.ch999.jiujibase.R
import com.ch999.jiujibase.data.ProductNewPackageBean
import com.ch999.jiujibase.databinding.ItemProductPackageChosenItemBinding
import com.ch999.jiujibase.util.ColorUtils
import com.ch999.jiujibase.util.CommonUtils
import com.ch999.jiujibase.util.ProductJumper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scorpio.mylib.utils.ImageLoader

class PackagesGroupAdapter: BaseQuickAdapter<ProductNewPackageBean.GoodsBean, BaseViewHolder>(R.layout.item_product_package_chosen_item){
    override fun convert(holder: BaseViewHolder, item: ProductNewPackageBean.GoodsBean) {
        with(ItemProductPackageChosenItemBinding.bind(holder.itemView)){
            tvName.text = item.name
            val bigPrice = item.price
            tvPrice.text = ColorUtils.highlight("¥" + CommonUtils.formatPrice(bigPrice.toString()), 13)
            // Reset before the check so a recycled row cannot keep an earlier row's original
            // price.
            tvOriginalPrice.visibility = View.GONE
            val originalPrice = item.originalPrice
            // Strictly greater only: 2999 against 2799 shows it, while equal prices leave it
            // hidden.
            if (originalPrice > bigPrice) {
                val strikeSpan = SpannableStringBuilder("¥" + CommonUtils.formatPrice(originalPrice.toString()))
                strikeSpan.setSpan(StrikethroughSpan(), 0, strikeSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvOriginalPrice.visibility = View.VISIBLE
                tvOriginalPrice.text = strikeSpan
            }
            ImageLoader.load(item.picUrl, ivPic, R.mipmap.default_log)
            // The first row has its listener cleared rather than left alone, since a recycled
            // holder may carry one from another row.
            if (holder.layoutPosition != 0){
                root.setOnClickListener { openProduct(item,it) }
            } else {
                root.setOnClickListener(null)
            }
        }
    }

    private fun openProduct(item: ProductNewPackageBean.GoodsBean,view: View){
        ProductJumper.jumpToProduct(context, item.ppid.toString(),"","","","")
    }
}
