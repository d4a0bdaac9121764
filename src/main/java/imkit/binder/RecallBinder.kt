/*
 * Contract for rendering a recalled message into its view holder, with an optional adapter
 * dependency for follow-up actions.
 */
package imkit.binder

import com.beetle.bauhinia.adapter.IMChatAdapterDependency
import com.beetle.bauhinia.db.IMessage
import com.ch999.im.imui.viewholder.RecallMsgViewHolder

open interface RecallBinder {
    fun bind(
        holder: RecallMsgViewHolder,
        msg: IMessage,
        dependency: IMChatAdapterDependency?
    )
}
