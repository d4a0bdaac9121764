/*
 * Renders each comment bean as an item_store_comment row by binding the recycled item view,
 * adjusting its bottom margin by position, then filling avatar, mobile, icon, time text and
 * description.
 */
package com.ch999.topic.module.comment.view.adapter

import android.view.ViewGroup
import com.ch999.lib.common.extension.dpToPx
import com.ch999.topic.R
import com.ch999.topic.databinding.ItemStoreCommentBinding
import com.ch999.topic.model.ShopdetailData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scorpio.mylib.utils.ImageLoader

class StoreCommentAdapter(data: MutableList<ShopdetailData.CommentBean>) :
    BaseQuickAdapter<ShopdetailData.CommentBean, BaseViewHolder>(R.layout.item_store_comment, data) {

    override fun convert(holder: BaseViewHolder, item: ShopdetailData.CommentBean) {
        val b = ItemStoreCommentBinding.bind(holder.itemView)
        // This cast assumes the parent supplies MarginLayoutParams and throws ClassCastException
        // otherwise.
        val rootLp = (b.root.layoutParams as ViewGroup.MarginLayoutParams)
        // only the last item gets a bottom margin
        rootLp.bottomMargin = if (holder.absoluteAdapterPosition >= itemCount - 1) dpToPx(20) else 0
        b.root.layoutParams = rootLp
        // Only the avatar load gets a default drawable; the icon load has none.
        ImageLoader.loadImage(item.avator, b.avatar, R.mipmap.ic_default_avator)
        b.mobile.text = item.mobile
        ImageLoader.load(item.icon, b.icon)
        b.timeDesc.text = item.timeDesc
        b.des.text = item.des
    }
}
