/*
 * Decides which at-user ids count as mentioning everyone or the current user, writes a mention as
 * the @ sign, the name and a trailing space, and turns a message's at-user id list into a tip
 * string. buildMentionTips reads the extras through MessageHelper and tests the everyone-mention
 * before the self-mention.
 */
package com.ch999.im.util

import com.beetle.bauhinia.db.IMessage
import com.beetle.bauhinia.db.message.Text
import helper.MessageHelper

/**
 * 默认艾特策略（@name + 空格）
 */
object DefaultMentionPolicy : MentionPolicy {
    const val AT_SYMBOL = '@'
    const val ALL_USER_ID = "all"
    const val ALL_USER_NAME = "所有人"
    const val MENTION_ME_TEXT = "有人@我"
    /**
     * Matches an @ followed by one or more word or CJK characters and then a whitespace character,
     * which is the shape buildMentionText produces for such names.
     */
    const val AT_PATTERN = "@([\\w\\u4e00-\\u9fa5]+)\\s"

    override fun isMentionMe(userId: String?): Boolean =
        MessageHelper.isCurrentUser(userId)

    override fun isMentionAll(userId: String?): Boolean =
        ALL_USER_ID == userId

    override fun buildMentionText(name: String?): CharSequence =
        "${AT_SYMBOL}${name ?: ""} "

    override fun buildMentionTips(msg: IMessage?, prefix: String, postfix: String): String? {
        val extras = MessageHelper.getExtras(msg, Text.MsgBodyBean.ExtrasBean::class.java)
            ?: return null
        val atUserIds = extras.atUserId
        if (atUserIds.isNullOrEmpty()) {
            return null
        }
        // Everyone-mention wins: ids ["all", current user] give prefix + "@所有人" + postfix, not the
        // self-mention text.
        return when {
            atUserIds.any { isMentionAll(it) } ->
                "$prefix$AT_SYMBOL$ALL_USER_NAME$postfix"

            atUserIds.any { isMentionMe(it) } ->
                "$prefix$MENTION_ME_TEXT$postfix"

            else -> null
        }
    }
}
