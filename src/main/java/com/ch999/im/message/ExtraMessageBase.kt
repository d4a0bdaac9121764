package com.ch999.im.message

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.beetle.bauhinia.adapter.IMChatAdapterDependency
import com.beetle.bauhinia.db.IMessage
import com.beetle.bauhinia.db.message.Text
import com.ch999.im.imui.viewholder.ImViewHolder
import imkit.binder.MessageBinder

/** A kind of chat card: the messages whose extras have type extraType (of class extraClass). */
abstract class ExtraMessageBase<T : Text.MsgBodyBean.ExtrasBean>(
    val extraType: String,
    protected val extraClass: Class<T>
) {
    abstract fun bindWithCallback(holder: ImViewHolder, msg: IMessage, callback: MessageBinder?)

    abstract fun bindContent(holder: ImViewHolder, msg: IMessage, isFromChat: Boolean, dependency: IMChatAdapterDependency?)

    /** makes the card's content inside messageContentParent, a part of the row itemView */
    abstract fun createViewHolder(
        itemView: View,
        inflater: LayoutInflater,
        messageContentParent: ViewGroup,
        isFromChat: Boolean
    ): ImViewHolder
}
