package com.ch999.im.model.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A row of the local im_conversation table that IMConversationDao reads and writes. */
@Entity(tableName = "im_conversation")
data class IMConversationData(
    @PrimaryKey var cid: Long = 0,
    var targetId: String? = null,
    var name: String? = null,
    var avatar: String? = null,
    var remark: String? = null,
    var lastMsgTime: Long = 0,
    var lastMsgContent: String? = null,
    var lastMsgContentPrefix: String? = null,
    var lastMsgUuid: String? = null,
    var lastViewedMsgTime: Long = 0,
    var unread: Int = 0,
    var top: Int = 0,
    var mute: Int = 0,
    var delete: Int = 0,
    var draft: String? = null
)
