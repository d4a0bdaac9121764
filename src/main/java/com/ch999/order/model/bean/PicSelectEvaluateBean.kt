package com.ch999.order.model.bean

/** A picture of an evaluation: type 0 a photo (1 the add cell); uploadState 0 uploaded, 1 uploading, 2 failed. */
class PicSelectEvaluateBean(var image: String, val type: Int = 0, var uploadState: Int = 1) {
    var fid: String? = null
}
