package com.ch999.order.model.bean

/** A staff member's page (staff/getInfo/v2): profile, likes, comments and rating cards. */
class StaffHomeDataBean {
    var staffId: Int = 0
    var userName: String = ""
    var jobName: String = ""
    var avatar: String = ""
    var likes: Int = 0
    var dislikes: Int = 0
    var wechat: String? = null
    var comments: List<StaffCommentBean> = emptyList()
    var rates: List<StaffCommentRateBean> = emptyList()
}
