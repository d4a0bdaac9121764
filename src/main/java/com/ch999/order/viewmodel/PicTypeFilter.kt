/*
 * Predicate that keeps only pictures whose type is 0, for filtering.
 */
package com.ch999.order.viewmodel

import com.ch999.order.model.bean.PicSelectEvaluateBean

/** 类型为 0 的图片 **/
internal object PicTypeFilter : (PicSelectEvaluateBean) -> Boolean {

    override fun invoke(file: PicSelectEvaluateBean): Boolean {
        return file.type == 0
    }

}
