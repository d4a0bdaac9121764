/*
 * Reads the extras attached to a Text message body and sorts messages into numeric sender
 * categories using their ids and target type. Each method first requires the message content to be
 * Text; anything else yields null, "unknown" or category 1.
 */
package com.ch999.im.util

import com.beetle.bauhinia.db.IMessage
import com.beetle.bauhinia.db.message.Text

/**
 * 默认的 extras 解析实现。
 */
object DefaultMessageExtrasProvider : MessageExtrasProvider {
    override fun <T : Text.MsgBodyBean.ExtrasBean> getExtras(msg: IMessage?, clazz: Class<T>): T? {
        val text = msg?.content as? Text ?: return null
        val extras = text.msg_body?.extras ?: return null
        // Returns null instead of throwing when the stored extras are not of the requested class.
        return if (clazz.isInstance(extras)) clazz.cast(extras) else null
    }

    override fun getExtrasType(msg: IMessage?): String {
        val text = msg?.content as? Text ?: return "unknown"
        return text.msg_body?.extras?.type ?: "unknown"
    }

    // 按收发双方 id 前缀与会话类型分类
    override fun getSenderCategory(msg: IMessage?): Int {
        val text = msg?.content as? Text ?: return 1
        // Order matters: the staff-to-staff test (1) runs before the staff-with-other-n_ test (2),
        // because "n_staff" also starts with "n_". Group targets give 4, a staff sender to an
        // empty-id customer-service target gives 1, and everything else gives 3.
        return when {
            text.getFrom_id().startsWith("n_staff") && text.getTarget_id().startsWith("n_staff") ->
                1
            text.getFrom_id().startsWith("n_staff") && text.getTarget_id().startsWith("n_") ||
                text.getFrom_id().startsWith("n_") && text.getTarget_id().startsWith("n_staff") ->
                2
            ConversationTypes.isGroupType(text.getTarget_type()) ->
                4
            text.getFrom_id().startsWith("n_staff") && text.getTarget_id().isEmpty() &&
                ConversationTypes.isCustomerServiceType(text.getTarget_type()) -> 1
            else -> 3
        }
    }
}
