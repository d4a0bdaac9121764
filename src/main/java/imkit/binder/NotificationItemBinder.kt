/*
 * Renders a message as a notification row: Notification content shows its description, otherwise
 * the extras are parsed as an EBNotice and shown through MessageHelper's notice text. The row is
 * hidden when neither case applies, and the text bubble background is chosen only for visible
 * rows.
 */
package imkit.binder

import android.view.View
import com.beetle.bauhinia.adapter.IMChatAdapterDependency
import com.beetle.bauhinia.db.IMessage
import com.beetle.bauhinia.db.message.EBNotice
import com.beetle.bauhinia.db.message.MessageContent
import com.beetle.bauhinia.db.message.Notification
import com.beetle.imkit.R
import com.ch999.im.imui.viewholder.NoticationViewHolder
import helper.MessageHelper

class NotificationItemBinder : NotificationBinder {
    override fun bind(
        holder: NoticationViewHolder,
        msg: IMessage,
        checkPopup: Boolean,
        dependency: IMChatAdapterDependency?
    ) {
        val txt_notification = holder.binding.imNotificationContent
        val content: MessageContent? = msg.content
        val bubble_layout = holder.binding.root
        var showNotification = false
        var showBackground = false
        if (content is Notification) {
            txt_notification.setText(content.description)
            showNotification = true
        } else {
            val ebnotice = MessageHelper.parseExtras(msg, EBNotice::class.java)
            // With checkPopup true, notices flagged need_popup are skipped and the row stays
            // hidden; with checkPopup false every parsed notice is shown.
            if (null !== ebnotice && (!checkPopup || !ebnotice.getNeed_popup())) {
                txt_notification.setText(MessageHelper.getNoticeText(ebnotice))
                showNotification = true
                // The background is dropped only when showBackground is exactly false; any other
                // value keeps the default drawable.
                showBackground = ebnotice.getShowBackground() == false
            }
        }
        bubble_layout.setVisibility(if (showNotification) View.VISIBLE else View.GONE)
        // The background is set on every visible bind so a recycled holder does not keep the
        // previous row's choice; resource 0 clears it.
        if (bubble_layout.getVisibility() == View.VISIBLE) {
            txt_notification.setBackgroundResource(if (showBackground) 0 else R.drawable.im_bg_notification_message)
        }
    }
}
