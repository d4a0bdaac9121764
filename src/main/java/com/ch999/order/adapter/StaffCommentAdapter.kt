/*
 * Binds one staff comment card with the user name, avatar, creation time and content, showing any
 * missing text as empty.
 */
package com.ch999.order.adapter

import android.view.ViewGroup
import com.ch999.lib.common.extension.dp
import com.ch999.order.R
import com.ch999.order.databinding.ItemStaffCommentBinding
import com.ch999.order.model.bean.StaffCommentBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.blankj.utilcode.util.ScreenUtils
import imageloader.ImageLoader
import kotlin.math.roundToInt

internal class StaffCommentAdapter :
    BaseQuickAdapter<StaffCommentBean, BaseViewHolder>(R.layout.item_staff_comment) {
    override fun convert(holder: BaseViewHolder, item: StaffCommentBean) {
        // Card width is the screen width minus 128dp, scaled by 0.8130081 when defItemCount is
        // above 1. The last card gets a 10dp end margin and the others 8dp. For example, with 3
        // items, positions 0 and 1 get 8dp and position 2 gets 10dp.
        val binding = ItemStaffCommentBinding.bind(holder.itemView)

        (binding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
            //宽度
            width = ((ScreenUtils.getScreenWidth() - 128.dp) * (if (defItemCount > 1) 0.8130081f else 1f)).roundToInt()
            //间距
            marginEnd =
                (if (holder.absoluteAdapterPosition < itemCount - 1) 8.dp else 10.dp)
        }

        binding.tvUserName.text = item.userName ?: ""
        ImageLoader.loadImage(binding.ivAvatar, item.userAvatar, R.mipmap.default_icon)
        binding.tvCreateTime.text = item.createTime ?: ""
        binding.tvContent.text = item.content ?: ""
    }
}
