/*
 * Holds the pictures of the currently picked top-ad tab. `ProductSearchTopAdvTabAdapter` fills it
 * through `setList`. Each ad is a 110×70 dp image loaded through `ImageLoader`, and a tap opens
 * its link with `LinkRouter`, using the context of the tapped view.
 */
package com.ch999.product.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.ch999.jiujibase.util.LinkRouter
import com.ch999.product.data.ProducListSearchEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scorpio.mylib.utils.ImageLoader

/** The content row of the top ad: the pictures of the tab picked, each opening its link. */
class ProductSearchTopAdvAdapter : BaseQuickAdapter<ProducListSearchEntity.AdvertisementsBean, BaseViewHolder>(0) {

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val image = ImageView(parent.context)
        image.layoutParams = RecyclerView.LayoutParams(SizeUtils.dp2px(110f), SizeUtils.dp2px(70f))
        return BaseViewHolder(image)
    }

    override fun convert(holder: BaseViewHolder, item: ProducListSearchEntity.AdvertisementsBean) {
        ImageLoader.load(item.imagePath, holder.itemView as ImageView)
        // Replaced on every bind, so a recycled image opens the link of the ad now bound.
        holder.itemView.setOnClickListener { LinkRouter.routeToUrl(it.context, item.link) }
    }
}
