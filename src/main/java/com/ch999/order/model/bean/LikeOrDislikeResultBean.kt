package com.ch999.order.model.bean

/** The counts after a like or dislike. */
class LikeOrDislikeResultBean {
    var likes: Int = 0
    var dislikes: Int = 0
}
