/*
 * Lists an order's attachments by name, with each row opening its url through the Router; the list
 * is copied when the adapter is built.
 */
package com.ch999.order.adapter

import android.content.Context
import com.ch999.order.R
import com.ch999.order.model.bean.NewOrderData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scorpio.mylib.Routers.Router

/** The order's attachments (contracts, receipts): their names; a tap opens the file's link. */
class OrderAttachmentAdapter(context: Context, data: List<NewOrderData.Attachment>) :
    BaseQuickAdapter<NewOrderData.Attachment, BaseViewHolder>(R.layout.item_order_link_info, data.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: NewOrderData.Attachment) {
        // The divider is hidden on the first row only, so it appears only between rows.
        holder.setGone(R.id.divider_link_info, holder.layoutPosition == 0)
        holder.setText(R.id.tv_info_title, item.name)
        holder.itemView.setOnClickListener { Router.RouterBuilder().url(item.url).context(context).go() }
    }
}
