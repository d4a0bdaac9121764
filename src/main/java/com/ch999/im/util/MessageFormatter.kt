/*
 * Builds a one-line log description of a message. For content that is not Text, the type shows the
 * content's class name and the content shows null.
 */
package com.ch999.im.util

import com.beetle.bauhinia.db.IMessage
import com.beetle.bauhinia.db.message.Text

/** One log line of a message. */
object MessageFormatter {
    fun format(msg: IMessage): String {
        val body = (msg.content as? Text)?.msg_body
        return "IMessage(uuid=${msg.uuid}, sender=${msg.sender}, receiver=${msg.receiver}, " +
            "type=${body?.extras?.type ?: msg.content?.javaClass?.simpleName}, content=${body?.content})"
    }
}
