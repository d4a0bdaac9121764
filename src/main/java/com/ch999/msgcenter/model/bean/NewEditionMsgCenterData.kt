/*
 * Every field of the page and of its messages starts as an empty string, false or an empty list.
 */
package com.ch999.msgcenter.model.bean

/** A page of received messages (msgCenter/received/list/v1). */
class NewEditionMsgCenterData {
    var list: List<Message> = emptyList()

    class Message {
        var id: String = ""
        var title: String = ""
        var content: String = ""
        var read: Boolean = false
        var replies: List<String> = emptyList()
    }
}
