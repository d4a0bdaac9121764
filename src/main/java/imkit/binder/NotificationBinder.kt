/*
 * Contract for rendering one message into a notification view holder, with a popup check flag and
 * an optional adapter dependency.
 */
package imkit.binder

import com.beetle.bauhinia.adapter.IMChatAdapterDependency
import com.beetle.bauhinia.db.IMessage
import com.ch999.im.imui.viewholder.NoticationViewHolder

open interface NotificationBinder {
    open fun bind(
        holder: NoticationViewHolder,
        msg: IMessage,
        checkPopup: Boolean,
        dependency: IMChatAdapterDependency?
    )
}
