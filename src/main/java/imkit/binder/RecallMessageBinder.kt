/*
 * Shows the recall notice for a message. When the user's own recalled message carries text extras,
 * it swaps in a fixed label whose last words are tinted and makes the row tap to refill the chat
 * input with the original text. Other rows keep the plain recall text and no click action.
 */
package imkit.binder

import android.view.View
import androidx.core.content.ContextCompat
import com.beetle.bauhinia.adapter.IMChatAdapterDependency
import com.beetle.bauhinia.db.IMessage
import com.beetle.bauhinia.db.message.EBText
import com.beetle.bauhinia.tools.ImKitUtils
import com.beetle.imkit.R
import com.ch999.im.imui.viewholder.RecallMsgViewHolder
import helper.MessageHelper

open class RecallMessageBinder : RecallBinder {
    override fun bind(
        holder: RecallMsgViewHolder,
        msg: IMessage,
        dependency: IMChatAdapterDependency?
    ) {
        val recallStr: String = MessageHelper.getRecallText(msg)

        holder.recallTextView.setText(recallStr)

        // 清空之前的点击事件
        holder.recallTextView.setOnClickListener(null)

        // 自己发出去的消息, 且 Extras 是文本消息, 则增加一个点击事件
        if (msg.isOutgoing) {
            val textExt = MessageHelper.parseExtras(msg, EBText::class.java)
            if (null != textExt) {
                // Range 9 to 13 covers the label's final four characters, the re-edit phrase,
                // tinted with the accent color.
                val editLabel = ImKitUtils.changeTextColor(
                    "您撤回了一条消息 重新编辑",
                    ContextCompat.getColor(holder.itemView.context, R.color.im_text_color_accent),
                    9, 13
                )
                holder.recallTextView.setText(editLabel)
                // The listener captures textExt; the earlier null reset stops a recycled row
                // without text extras from keeping an old listener.
                holder.recallTextView.setOnClickListener { view -> fillInputText(dependency, textExt, view) }
            }
        }
    }

    private fun fillInputText(
        dependency: IMChatAdapterDependency?,
        text: EBText,
        view: View
    ) {
        // Without a dependency the tap does nothing.
        dependency?.let {
            it.setInputTextAndSelectLast(text.getContent())
        }
    }
}
