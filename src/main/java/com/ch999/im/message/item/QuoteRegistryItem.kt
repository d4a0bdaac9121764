/*
 * Renders a reply-with-quote message. bindContent fills the quoted user, the quoted text and the
 * reply text. bindMessage runs the base binding first and then, inside a chat, makes only the
 * quote block clickable, passing both the full message and the quote to the dependency.
 */
package com.ch999.im.message.item

import android.view.LayoutInflater
import android.view.ViewGroup
import com.beetle.bauhinia.adapter.IMChatAdapterDependency
import com.beetle.bauhinia.db.IMessage
import com.beetle.bauhinia.db.message.EBQuote
import com.ch999.im.imui.databinding.ImMessageQuoteBinding
import com.ch999.im.imui.viewholder.IMViewBindingViewHolder
import com.ch999.im.message.BindingMessageProvider

class QuoteRegistryItem : BindingMessageProvider<ImMessageQuoteBinding, EBQuote>("quote", EBQuote::class.java) {

    override fun inflateBinding(
        parent: ViewGroup,
        inflater: LayoutInflater
    ): ImMessageQuoteBinding = ImMessageQuoteBinding.inflate(inflater, parent, true)

    override fun bindContent(
        binding: ImMessageQuoteBinding,
        item: EBQuote,
        isFromChat: Boolean,
        dependency: IMChatAdapterDependency?
    ) {
        binding.tvQuoteUser.text = item.quoteUser
        binding.tvQuote.text = item.quote
        binding.tvContent.text = item.content
    }

    /**
     * Overridden because the click handler needs the whole IMessage, which bindContent does not
     * receive.
     */
    override fun bindMessage(
        holder: IMViewBindingViewHolder<ImMessageQuoteBinding>,
        binding: ImMessageQuoteBinding,
        msg: IMessage,
        item: EBQuote,
        isFromChat: Boolean,
        dependency: IMChatAdapterDependency?
    ) {
        super.bindMessage(holder, binding, msg, item, isFromChat, dependency)
        if (isFromChat) {
            binding.layoutQuote.setOnClickListener {
                // With a null dependency the tap is ignored.
                dependency?.onQuoteClick(msg, item)
            }
        }
    }
}
