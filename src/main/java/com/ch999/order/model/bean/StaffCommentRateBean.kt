package com.ch999.order.model.bean

/** A rating card of a staff member's page; a tap opens its link. */
class StaffCommentRateBean {
    var bgStartColor: String = ""
    var bgEndColor: String = ""
    var link: String = ""
    var title: String = ""
    var content: String = ""
    var tagImg: String = ""
}
