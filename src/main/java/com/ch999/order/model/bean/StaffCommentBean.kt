package com.ch999.order.model.bean

/** A comment on a staff member's page. */
class StaffCommentBean {
    var userName: String? = null
    var userAvatar: String = ""
    var createTime: String? = null
    var content: String? = null
}
