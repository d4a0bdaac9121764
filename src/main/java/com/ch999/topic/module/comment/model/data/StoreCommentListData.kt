package com.ch999.topic.module.comment.model.data

import com.ch999.topic.model.ShopdetailData

/** A page of a store's comments (store/commentList/v1). */
class StoreCommentListData(
    var records: List<ShopdetailData.CommentBean>? = null,
    var total: Int = 0,
    var current: Int = 1
)
