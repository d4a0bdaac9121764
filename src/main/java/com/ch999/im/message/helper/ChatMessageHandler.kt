/*
 * Filters incoming group and peer messages to the current conversation before handing them to the
 * implementer. The dispatch methods drop null messages, log every message they check, and call the
 * abstract handler only on a match.
 */
package com.ch999.im.message.helper

import com.beetle.bauhinia.db.IMessage
import com.ch999.im.util.ImLogger
import com.ch999.im.util.MessageFormatter

/**
 * IM 会话上下文接口。
 *
 * 据此判断消息是否属于当前会话。
 */
interface ChatMessageHandler {
    /** 当前会话 Tag（用于日志前缀，默认取类名） */
    val tag: String get() = this::class.java.simpleName

    /** 当前群聊 ID；为 null 时不过滤群消息 */
    val groupId: Long?

    /** 当前单聊目标 uid；为 null 时不过滤单聊消息 */
    val targetUid: Long?

    fun handleGroupMessage(msg: IMessage)

    fun dispatchGroupMessage(message: IMessage?) {
        if (message == null) return
        // A null groupId accepts every group. For example, with groupId 100 and receiver 200, the
        // message is logged and dropped.
        if (groupId != null && groupId != message.receiver) {
            ImLogger.log(
                "$tag onGroupMessage, 但不是当前群 $groupId, receiver=${message.receiver}, " +
                        MessageFormatter.format(message)
            )
            return
        }
        ImLogger.log("$tag onGroupMessage ${MessageFormatter.format(message)}")
        handleGroupMessage(message)
    }

    fun handlePeerMessage(msg: IMessage)

    fun dispatchPeerMessage(message: IMessage?) {
        if (message == null) return
        // Peer messages are matched on sender, not receiver; a null targetUid accepts all.
        if (targetUid != null && targetUid != message.sender) {
            ImLogger.log(
                "$tag onPeerMessage, 但不是当前聊天用户 $targetUid, sender=${message.sender}, " +
                        MessageFormatter.format(message)
            )
            return
        }
        ImLogger.log("$tag onPeerMessage ${MessageFormatter.format(message)}")
        handlePeerMessage(message)
    }
}
