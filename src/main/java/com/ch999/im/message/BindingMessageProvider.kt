/*
 * Base class for chat message providers whose content is a ViewBinding. createViewHolder inflates
 * the binding, attaches its root to the content parent and sizes it, then wraps it in an
 * IMViewBindingViewHolder. Binding first updates the message state, then finds the message's
 * extras of extraClass and passes both to bindMessage. bindMessage applies the shared bubble
 * background and long-click handling for EBCommonExtra items before the subclass's bindContent
 * overload runs. Holders not created by createViewHolder skip content binding.
 */
package com.ch999.im.message

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.beetle.bauhinia.adapter.IMChatAdapterDependency
import com.beetle.bauhinia.db.IMessage
import com.beetle.bauhinia.db.message.EBCommonExtra
import com.beetle.bauhinia.db.message.Text
import com.beetle.imkit.R
import helper.MessageHelper.ExtrasHelper
import com.ch999.im.imui.viewholder.IMViewBindingViewHolder
import com.ch999.im.imui.viewholder.ImViewHolder
import imkit.binder.MessageBinder

/**
 * 基于 ViewBinding 的 provider 基类。
 */
abstract class BindingMessageProvider<VB : ViewBinding, T : Text.MsgBodyBean.ExtrasBean>(
    extraType: String,
    extraClass: Class<T>
) : ExtraMessageBase<T>(extraType, extraClass) {
    override fun bindWithCallback(
        holder: ImViewHolder,
        msg: IMessage,
        callback: MessageBinder?
    ) {
        // Binds as if outside a chat, with no dependency: no state update, and EBCommonExtra items
        // lose their background. The callback runs only after the content is bound.
        bindContent(holder, msg, false, null)
        callback?.bind(holder, msg)
    }

    override fun bindContent(
        holder: ImViewHolder,
        msg: IMessage,
        isFromChat: Boolean,
        dependency: IMChatAdapterDependency?
    ) {
        // The state is updated before the holder type check, so other holder types still get it.
        dependency?.messageStateBinder?.updateState(msg, holder)

        if (holder !is IMViewBindingViewHolder<*>) return
        // Any exception from the casts or subclass binding is swallowed. Because runCatching is
        // inline, the returns inside leave bindContent itself.
        runCatching {
            @Suppress("UNCHECKED_CAST")
            val typedHolder = holder as? IMViewBindingViewHolder<VB> ?: return
            val binding = typedHolder.binding
            @Suppress("UNCHECKED_CAST")
            val item = ExtrasHelper.findExtras(msg, extraClass) as T? ?: return
            bindMessage(typedHolder, binding, msg, item, isFromChat, dependency)
        }
    }

    override fun createViewHolder(
        itemView: View,
        inflater: LayoutInflater,
        messageContentParent: ViewGroup,
        isFromChat: Boolean
    ): ImViewHolder {
        val binding = inflateBinding(messageContentParent, inflater)

        // inflateBinding may or may not attach the root. Detaching it from any other parent first
        // avoids the "child already has a parent" error on addView.
        val index = messageContentParent.indexOfChild(binding.root)
        if (index == -1) {
            (binding.root.parent as? ViewGroup)?.removeView(binding.root)
            messageContentParent.addView(binding.root)
        }

        // Here, width is the root's own width, while it is the container's params. In a chat, a
        // MATCH_PARENT root fixes the container at the max width; any other root only caps it. If
        // maxWidth is null, nothing changes.
        binding.root.layoutParams?.run {
            if (isFromChat) {
                (messageContentParent.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                    ExtrasHelper.maxWidth()?.toInt()?.let { ms ->
                        if (width == ViewGroup.LayoutParams.MATCH_PARENT) {
                            it.width = ms
                        } else {
                            it.matchConstraintMaxWidth = ms
                        }
                    }
                }
            } else {
                // Outside a chat, the content always fills its parent.
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }

        return IMViewBindingViewHolder(itemView, binding)
    }

    /**
     * 创建消息内容的 ViewBinding。
     */
    protected abstract fun inflateBinding(parent: ViewGroup, inflater: LayoutInflater): VB

    /**
     * 最终消息内容绑定入口。
     */
    protected open fun bindMessage(
        holder: IMViewBindingViewHolder<VB>,
        binding: VB,
        msg: IMessage,
        item: T,
        isFromChat: Boolean,
        dependency: IMChatAdapterDependency?
    ) {
        // Only EBCommonExtra items get the shared background and long-click handling.
        when(item) {
            is EBCommonExtra -> {
                if (isFromChat) {
                    if (item.isUseCommonMessageBackground) {
                        binding.root.setBackgroundResource(
                            if (msg.isOutgoing) R.drawable.jmui_msg_send_bg else R.drawable.jmui_msg_receive_bg
                        )
                        binding.root.findViewById<View?>(R.id.viewDivider)?.setBackgroundResource(
                            if (msg.isOutgoing) R.color.im_item_message_divider_send else R.color.im_item_message_divider_receive
                        )
                    }
                } else {
                    // The chat bubble background is removed when not shown in a chat.
                    binding.root.background = null
                }

                if (isFromChat && item.isContentLongClickEnable) {
                    binding.root.setOnLongClickListener {
                        handleContentLongClick(dependency, holder, it)
                    }
                } else {
                    // Clearing the listener matters because recycled views could keep a listener
                    // set for another message.
                    binding.root.setOnLongClickListener(null)
                }
            }

            else -> Unit
        }
        // This is the subclass hook; it has a different signature from the holder-based
        // bindContent above.
        bindContent(binding, item, isFromChat, dependency)
    }

    /**
     * 各业务消息 provider 的核心绑定逻辑。
     */
    protected abstract fun bindContent(
        binding: VB,
        item: T,
        isFromChat: Boolean,
        dependency: IMChatAdapterDependency?
    )

    private fun handleContentLongClick(
        dependency: IMChatAdapterDependency?,
        holder: IMViewBindingViewHolder<VB>,
        view: View
    ): Boolean {
        // Without a dependency, it returns false, so the long click is not consumed.
        return dependency?.onMessageContentLongClick(holder.adapterPosition, view) ?: false
    }
}
