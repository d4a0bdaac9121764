/*
 * Shows a local self-service list message as a horizontal strip of entries. createViewHolder
 * inflates the common list layout and pads it. bindContent hands the message's list to a nested
 * adapter, and LocalSelfServiceAdapter binds each entry's title and image. The nested adapter and
 * its layout manager are created once per list view and kept across rebinds, so each bind replaces
 * only the data.
 */
package com.ch999.im.message.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beetle.bauhinia.adapter.IMChatAdapterDependency
import com.beetle.bauhinia.db.message.EBLocalSelfServiceList
import com.beetle.imkit.R
import com.ch999.im.imui.databinding.ImMessageCommonListBinding
import com.ch999.im.imui.databinding.ImMessageLocalSelfServiceBinding
import com.ch999.im.imui.model.IMWelcomeInfoBean
import com.ch999.im.imui.viewholder.IMViewBindingViewHolder
import com.ch999.im.imui.viewholder.ImViewHolder
import com.ch999.im.message.BaseMessageRegistryItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import helper.MessageHelper
import com.ch999.commonUI.AlertHelper

class IMLocalSelfServiceListRegistryItem : BaseMessageRegistryItem<ImMessageCommonListBinding, EBLocalSelfServiceList>(
    type = "localSelfServiceList",
    messageClass = EBLocalSelfServiceList::class.java,
    bindingInflater = ImMessageCommonListBinding::inflate
) {

    override fun createViewHolder(
        parent: ViewGroup,
        inflater: LayoutInflater?,
        isOutgoing: Boolean
    ): ImViewHolder {
        // A null inflater falls back to one built from the parent's context, so callers may pass
        // none.
        val resolvedInflater = inflater ?: LayoutInflater.from(parent.context)
        val binding = inflateBinding(parent, resolvedInflater)
        // Adds 10dp at the start edge and 16dp at the bottom, each converted to pixels for the
        // device density.
        binding.root.setPaddingRelative(
            AlertHelper.dp2px(binding.root.context, 10f),
            0,
            0,
            AlertHelper.dp2px(binding.root.context, 16f)
        )
        // Lets list items draw into the padding while scrolling instead of being clipped at its
        // edge.
        binding.root.clipToPadding = false
        return IMViewBindingViewHolder(binding.root, binding)
    }

    override fun bindContent(
        binding: ImMessageCommonListBinding,
        item: EBLocalSelfServiceList,
        isFromChat: Boolean,
        dependency: IMChatAdapterDependency?
    ) {
        val listView = binding.recyclerView
        // Reuse the adapter already attached to a recycled view
        val adapter = (listView.adapter as? LocalSelfServiceAdapter) ?: LocalSelfServiceAdapter().also { localAdapter ->
            listView.adapter = localAdapter
            listView.layoutManager = LinearLayoutManager(listView.context, RecyclerView.HORIZONTAL, false)
            // Registered once, when the adapter is made. getItemOrNull drops clicks whose position
            // no longer maps to an entry.
            localAdapter.setOnItemClickListener { _, _, position ->
                localAdapter.getItemOrNull(position)?.let { dependency?.onLocalSelfServiceClick(it) }
            }
        }
        // setList replaces the previous entries, so a recycled view shows only this message's
        // list.
        adapter.setList(item.list)
    }

    class LocalSelfServiceAdapter : BaseQuickAdapter<IMWelcomeInfoBean.FunctionConfigsBean, BaseViewHolder>(
        R.layout.im_message_local_self_service
    ) {
        override fun convert(
            holder: BaseViewHolder,
            item: IMWelcomeInfoBean.FunctionConfigsBean
        ) {
            // Wraps the holder's item view in the generated binding to reach the title and image
            // views.
            ImMessageLocalSelfServiceBinding.bind(holder.itemView).apply {
                tvTitle.text = item.title
                MessageHelper.ExtrasHelper.loadImage(ivImage, item.image)
            }
        }
    }
}
