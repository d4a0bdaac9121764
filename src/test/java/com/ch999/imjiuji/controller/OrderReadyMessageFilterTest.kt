/*
 * Checks that an OrderReadyMessageFilter built around one EBOrderReadySend card accepts a message
 * only when its Text body's extras hold that same card. Null extras and a Notification content are
 * expected to be rejected.
 */
package com.ch999.imjiuji.controller

import com.beetle.bauhinia.db.IMessage
import com.beetle.bauhinia.db.message.EBOrderReadySend
import com.beetle.bauhinia.db.message.MessageContent
import com.beetle.bauhinia.db.message.Notification
import com.beetle.bauhinia.db.message.Text
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class OrderReadyMessageFilterTest {
    private fun message(content: MessageContent) = IMessage().apply { this.content = content }
    private fun card() = EBOrderReadySend("7", "img", "order", null, null, "¥1", "link")
    private fun textWith(extras: Text.MsgBodyBean.ExtrasBean?) =
        message(Text(Text.MsgBodyBean().apply { this.extras = extras }))

    @Test
    fun matchesOnlyTheMessageHoldingThatCard() {
        val card = card()
        val filter = OrderReadyMessageFilter(card)
        assertTrue(filter(textWith(card)))
        // card() builds a second card with identical fields, and it is rejected, so the match does
        // not rest on field values alone.
        assertFalse(filter(textWith(card())))
        assertFalse(filter(textWith(null)))
        assertFalse(filter(message(Notification("notice"))))
    }
}
