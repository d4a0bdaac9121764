/*
 * Binds each self-service function entry to a grid cell, showing its title and image and resizing
 * the cell from the screen width on every bind.
 */
package com.ch999.imjiuji.adapter

import com.ch999.commonUI.AlertHelper
import com.ch999.im.imui.R
import com.ch999.im.imui.databinding.ImChatItemSelfServiceListChildBinding
import com.ch999.im.imui.model.IMWelcomeInfoBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scorpio.mylib.utils.ImageLoader

class SelfServiceListAdapter(datas:MutableList<IMWelcomeInfoBean.FunctionConfigsBean>):
    BaseQuickAdapter<IMWelcomeInfoBean.FunctionConfigsBean,BaseViewHolder>(R.layout.im_chat_item_self_service_list_child, datas) {
    override fun convert(holder: BaseViewHolder, item: IMWelcomeInfoBean.FunctionConfigsBean) {
        // The binding is rebuilt from the item view on each call rather than cached in the holder.
        val binding = ImChatItemSelfServiceListChildBinding.bind(holder.itemView)
        binding.tvTitle.also {
            it.text= item.title
        }
        binding.ivImage.also {
            ImageLoader.loadImage(item.image,it)
        }
        // Four items per row; the icon takes a fixed share of the item width
        (((context.resources.displayMetrics.widthPixels - AlertHelper.dp2px(context, 71F)) / 4)).also { itemWidth ->
            holder.itemView.layoutParams.width=itemWidth
            // Example: a 1080px screen where 71dp is 213px gives (1080 - 213) / 4 = 216px per cell
            // after integer truncation, and an icon of 216 * 0.631 = 136.3, truncated to 136px.
            binding.ivImage.also {
                (itemWidth * 0.631f).toInt().also {iH->
                    it.layoutParams.width = iH
                    // Height matches width, so the icon is always square.
                    it.layoutParams.height = iH
                }
            }
        }
    }
}
