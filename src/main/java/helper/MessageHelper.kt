/*
 * Chat helpers keyed on the signed-in user from BaseInfo: they tell whether a sender is that user,
 * pull typed extras from messages and produce notice and recall text. ExtrasHelper adds view-side
 * helpers for image loading, card width and links, each using the application context from Utils.
 */
package helper

import android.widget.ImageView
import com.beetle.bauhinia.db.IMessage
import com.beetle.bauhinia.db.message.EBNotice
import com.beetle.bauhinia.db.message.Text
import com.blankj.utilcode.util.Utils
import com.ch999.im.util.DefaultMessageExtrasProvider
import com.ch999.jiujibase.data.BaseInfo
import com.ch999.lib.common.extension.openLink
import com.scorpio.mylib.utils.ImageLoader

/** The current user and the typed extras of chat messages. */
object MessageHelper {

    /** the signed-in user's id ("" when signed out) */
    fun getCurrentUserId(): Any = BaseInfo.getInstance(Utils.getApp()).info.userId ?: ""

    /**
     * A null or empty id is never the current user; otherwise the id is compared with
     * getCurrentUserId's value turned to text, since that returns Any.
     */
    fun isCurrentUser(userId: String?): Boolean =
        !userId.isNullOrEmpty() && userId == getCurrentUserId().toString()

    fun <T : Text.MsgBodyBean.ExtrasBean> getExtras(msg: IMessage?, clazz: Class<T>): T? =
        DefaultMessageExtrasProvider.getExtras(msg, clazz)

    /**
     * Same result as getExtras; both names lead to one lookup.
     */
    fun <T : Text.MsgBodyBean.ExtrasBean> parseExtras(msg: IMessage?, clazz: Class<T>): T? = getExtras(msg, clazz)

    fun getNoticeText(notice: EBNotice): CharSequence = notice.content ?: ""

    /**
     * Picks the wording by direction: outgoing messages read as recalled by you, incoming ones as
     * recalled by the other side.
     */
    fun getRecallText(msg: IMessage): String = if (msg.isOutgoing) "您撤回了一条消息" else "对方撤回了一条消息"

    object ExtrasHelper {
        /**
         * Parses the message's extras and returns them only when they are an instance of clazz,
         * else null.
         */
        fun findExtras(msg: IMessage, clazz: Class<*>): Any? = Text.parserExtras(msg)?.takeIf { clazz.isInstance(it) }

        /** widest a card may be in the chat: 70% of the screen */
        fun maxWidth(): Number? = Utils.getApp().resources.displayMetrics.widthPixels * 0.7f

        fun loadImage(view: ImageView, url: String?) = ImageLoader.loadImage(url, view)

        /**
         * Opens the link from the application context rather than an activity.
         */
        fun openUrl(url: String?) = openLink(Utils.getApp(), url)
    }
}
