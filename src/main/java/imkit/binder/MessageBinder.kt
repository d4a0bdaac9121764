/*
 * Contract for filling an IM chat view holder from one message.
 */
package imkit.binder

import com.beetle.bauhinia.db.IMessage
import com.ch999.im.imui.viewholder.ImViewHolder

open interface MessageBinder {
    open fun bind(holder: ImViewHolder, msg: IMessage);
}
