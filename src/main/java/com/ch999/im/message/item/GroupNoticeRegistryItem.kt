/*
 * Renders a group notice message from its view binding. The provider inflates the notice layout,
 * then bindContent fills in the notice text. Only for messages shown inside a chat, it also makes
 * the whole bubble pass taps to the adapter dependency.
 */
package com.ch999.im.message.item

import android.view.LayoutInflater
import android.view.ViewGroup
import com.beetle.bauhinia.adapter.IMChatAdapterDependency
import com.beetle.bauhinia.db.message.EBGroupNotice
import com.ch999.im.imui.databinding.ImMessageGroupNoticeBinding
import com.ch999.im.message.BindingMessageProvider

class GroupNoticeRegistryItem : BindingMessageProvider<ImMessageGroupNoticeBinding, EBGroupNotice>("bulletinMsg", EBGroupNotice::class.java) {

    /**
     * Passing true makes the generated inflate add the layout to parent right away.
     */
    override fun inflateBinding(
        parent: ViewGroup,
        inflater: LayoutInflater
    ): ImMessageGroupNoticeBinding = ImMessageGroupNoticeBinding.inflate(inflater, parent, true)

    override fun bindContent(
        binding: ImMessageGroupNoticeBinding,
        item: EBGroupNotice,
        isFromChat: Boolean,
        dependency: IMChatAdapterDependency?
    ) {
        if (isFromChat) {
            binding.root.setOnClickListener {
                // With a null dependency the tap is ignored.
                dependency?.onGroupNoticeClick(item)
            }
        }

        binding.tvContent.text = item.content
    }
}
