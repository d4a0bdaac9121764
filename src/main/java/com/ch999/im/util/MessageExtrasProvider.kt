/*
 * Contract for extracting typed extras, an extras type string and a numeric sender category from
 * an IM message.
 */
package com.ch999.im.util

import com.beetle.bauhinia.db.IMessage
import com.beetle.bauhinia.db.message.Text

/**
 * 解析 IM 消息的 extras 信息。
 */
interface MessageExtrasProvider {
    fun <T : Text.MsgBodyBean.ExtrasBean> getExtras(msg: IMessage?, clazz: Class<T>): T?
    fun getExtrasType(msg: IMessage?): String
    fun getSenderCategory(msg: IMessage?): Int
}
