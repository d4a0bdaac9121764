/*
 * Shows each second-hand good as a 90 dp square ImageView built in code. The only field bound is
 * `mainImageMark`: when present it is loaded through `ImageLoader`, otherwise any earlier Glide
 * request on the view is cleared.
 */
package com.ch999.product.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.ch999.product.data.ProducListSearchEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scorpio.mylib.utils.ImageLoader

/** The second-hand warehouse row: each good with its corner mark once loaded. */
class ProductSearchSecondDiscountGoodAdapter : BaseQuickAdapter<ProducListSearchEntity.SecondDiscountGoodBean, BaseViewHolder>(0) {

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val image = ImageView(parent.context)
        image.layoutParams = RecyclerView.LayoutParams(SizeUtils.dp2px(90f), SizeUtils.dp2px(90f))
        return BaseViewHolder(image)
    }

    override fun convert(holder: BaseViewHolder, item: ProducListSearchEntity.SecondDiscountGoodBean) {
        // Clearing matters because views are recycled. Without it, a good with no mark could show
        // the picture of the good that used the view before.
        if (item.mainImageMark != null) ImageLoader.load(item.mainImageMark, holder.itemView as ImageView)
        else Glide.with(holder.itemView).clear(holder.itemView)
    }
}
