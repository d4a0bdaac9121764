/*
 * Binds a rate card with a gradient background, a title, content and a tag image, and a tap on the
 * card opens its link.
 */
package com.ch999.order.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import com.ch999.jiujibase.util.CommonUtils
import com.ch999.jiujibase.view.GradientCornerDrawable
import com.ch999.lib.common.extension.dpF
import com.ch999.lib.common.extension.openLink
import com.ch999.order.R
import com.ch999.order.databinding.ItemStaffCommentRateBinding
import com.ch999.order.model.bean.StaffCommentRateBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import imageloader.ImageLoader

internal class StaffCommentRateAdapter(list: List<StaffCommentRateBean>?) :
    BaseQuickAdapter<StaffCommentRateBean, BaseViewHolder>(
        R.layout.item_staff_comment_rate, list
    ) {
    override fun convert(holder: BaseViewHolder, item: StaffCommentRateBean) {
        val binding = ItemStaffCommentRateBinding.bind(holder.itemView)

        binding.root.apply {
            // The gradient runs from top-left to bottom-right between bgStartColor and bgEndColor.
            // parseColor is given Color.WHITE as the fallback for each colour.
            background = GradientCornerDrawable(
                GradientDrawable.Orientation.TL_BR,
                intArrayOf(
                    CommonUtils.parseColor(item.bgStartColor, Color.WHITE),
                    CommonUtils.parseColor(item.bgEndColor, Color.WHITE)
                )
            ).apply {
                setGradientType(GradientDrawable.LINEAR_GRADIENT)
                // The corners are rounded with an 8dp radius.
                cornerRadius = 8.dpF
            }

            setOnClickListener {
                // The item's link is passed to openLink unchanged, with the card's context.
                openLink(context, item.link)
            }
        }

        binding.tvTitle.text = item.title

        binding.tvContent.text = item.content

        // Unlike the avatar calls in the other adapters, no default image resource is passed here.
        ImageLoader.loadImage(binding.ivTag, item.tagImg)
    }
}
