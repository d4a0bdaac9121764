package com.ch999.order.model.bean

/** The staff member's refreshed WeChat contact. */
class WeChatRefreshResultBean {
    var wechat: String = ""
}
