/*
 * Renders a logistics message as a card. bindContent writes each field behind a fixed label prefix
 * and picks one title line from the available identifiers. It loads the poster with a placeholder
 * and, inside a chat, opens the message's link on tap.
 */
package com.ch999.im.message.item

import android.view.LayoutInflater
import android.view.ViewGroup
import com.beetle.bauhinia.adapter.IMChatAdapterDependency
import com.beetle.bauhinia.db.message.EBLogistics
import com.beetle.imkit.R
import com.bumptech.glide.Glide
import com.ch999.im.imui.databinding.ImMessageLogisticsBinding
import com.ch999.im.message.BindingMessageProvider
import helper.MessageHelper

class LogisticsRegistryItem : BindingMessageProvider<ImMessageLogisticsBinding, EBLogistics>("logistics", EBLogistics::class.java) {

    override fun inflateBinding(
        parent: ViewGroup,
        inflater: LayoutInflater
    ): ImMessageLogisticsBinding = ImMessageLogisticsBinding.inflate(inflater, parent, false)

    override fun bindContent(
        binding: ImMessageLogisticsBinding,
        item: EBLogistics,
        isFromChat: Boolean,
        dependency: IMChatAdapterDependency?
    ) {
        // A null field shows only the prefix, not the text null.
        binding.tvLogisticsId.text = "订单编号：" + (item.logisticsId ?: "")
        // The first non-empty value wins: order title, then ppid, then transfer id. For example,
        // an empty title with ppid set shows the ppid line.
        binding.tvOrderTitle.text = when {
            !item.orderTitle.isNullOrEmpty() -> item.orderTitle
            !item.ppid.isNullOrEmpty() -> "机器编号：" + item.ppid
            else -> "调拨单号：" + item.transferId
        }
        binding.tvSendArea.text = "发货门店：" + (item.sendArea ?: "")
        binding.tvReceiveArea.text = "收货门店：" + (item.recieveArea ?: "")
        // The placeholder shows until the poster loads.
        Glide.with(binding.ivPoster).load(item.poster).placeholder(R.mipmap.im_default_log).into(binding.ivPoster)
        // An empty or null order name falls back to a fixed default label.
        binding.tvOrderName.text = if (item.orderName.isNullOrEmpty()) "物流单" else item.orderName

        if (isFromChat) {
            binding.root.setOnClickListener {
                MessageHelper.ExtrasHelper.openUrl(item.link)
            }
        }
    }
}
