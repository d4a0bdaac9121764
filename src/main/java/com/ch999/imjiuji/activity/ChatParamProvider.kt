package com.ch999.imjiuji.activity

import androidx.appcompat.app.AppCompatActivity
import com.beetle.bauhinia.db.IMessage
import com.ch999.im.imui.model.IMWelcomeInfoBean

/** What the chat screen offers its helpers: its messages, its input panel and the welcome. */
interface ChatParamProvider {
    val activity: AppCompatActivity
    val messageList: Collection<IMessage>
    val inputPanel: InputPanel?

    fun addMessage(msg: IMessage)
    fun isFromSearchMessage(): Boolean
    fun refreshMessages()
    fun showWelcomeInfo(info: IMWelcomeInfoBean)

    /** The chat's input area. */
    interface InputPanel {
        /** offers the button that ends the talk with the human agent */
        fun showCloseCustomerService()
    }
}
