/*
 * Predicate matching every picture whose uploadState is not 0; a state of 0 gives false.
 */
package com.ch999.order.viewmodel

import com.ch999.order.model.bean.PicSelectEvaluateBean

/**
 * 上传状态不为 0 的图片
 */
internal object UploadStateFilter : (PicSelectEvaluateBean) -> Boolean {

    override fun invoke(file: PicSelectEvaluateBean): Boolean {
        return file.uploadState != 0
    }

}
