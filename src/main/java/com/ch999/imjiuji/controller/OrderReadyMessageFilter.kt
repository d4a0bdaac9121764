/*
 * Message predicate: it matches only text messages with extras whose parsed extra is this exact
 * EBOrderReadySend instance, compared by reference with ===, not equals.
 */
package com.ch999.imjiuji.controller

import com.beetle.bauhinia.db.IMessage
import com.beetle.bauhinia.db.message.EBOrderReadySend
import com.beetle.bauhinia.db.message.Text

class OrderReadyMessageFilter(private val item: EBOrderReadySend) : (IMessage) -> Boolean {
    override fun invoke(im: IMessage): Boolean {
        return Text.checkIsTextAndExtraNotNull(im)
                && Text.parserExtras(im) === item
    }
}
