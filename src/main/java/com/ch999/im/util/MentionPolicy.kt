/*
 * Defines how mention ids are classified and formatted. The has* checks all go through
 * anyUserMentioned with different predicates, so implementations supply only isMentionMe,
 * isMentionAll and the two builders.
 */
package com.ch999.im.util

import com.beetle.bauhinia.db.IMessage
import com.beetle.bauhinia.db.message.Text
import helper.MessageHelper

/**
 * 艾特策略接口：
 * - 判定哪些 token 代表“艾特我/所有人”
 * - 构建展示用的艾特文本
 * - 生成艾特提示文本
 */
interface MentionPolicy {
    fun isMentionMe(userId: String?): Boolean
    fun isMentionAll(userId: String?): Boolean
    fun isMentionTarget(userId: String?): Boolean {
        return isMentionAll(userId) || isMentionMe(userId)
    }

    fun hasMentionMe(msg: IMessage?): Boolean = anyUserMentioned(msg) { isMentionMe(it) }
    fun hasMentionAll(msg: IMessage?): Boolean = anyUserMentioned(msg) { isMentionAll(it) }
    fun hasMentionAllOrMe(msg: IMessage?): Boolean = anyUserMentioned(msg) { isMentionTarget(it) }

    /**
     * False for a null message, missing extras or a null at-user id list; otherwise true as soon
     * as any id satisfies the predicate.
     */
    fun anyUserMentioned(msg: IMessage?, predicate: (String) -> Boolean): Boolean {
        if (msg == null) return false
        val extras = MessageHelper.getExtras(msg, Text.MsgBodyBean.ExtrasBean::class.java) ?: return false
        return extras.atUserId?.any(predicate) ?: false
    }

    fun buildMentionText(name: String?): CharSequence
    /**
     * The prefix and postfix default to empty, so the tip comes back without them.
     */
    fun buildMentionTips(msg: IMessage?, prefix: String = "", postfix: String = ""): String?
}
