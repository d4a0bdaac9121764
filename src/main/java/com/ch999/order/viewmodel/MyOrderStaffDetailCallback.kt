/*
 * Posts the staff detail reply to staffDetailState, paired with the index given at construction so
 * an observer can match it to an entry; an error posts only the exception, without that index.
 */
package com.ch999.order.viewmodel

import android.content.Context
import com.ch999.jiujibase.util.JsonResponseCallback2
import com.ch999.order.model.bean.StaffDetailBean
import okhttp3.Call

/** 获取个人详情 **/
class MyOrderStaffDetailCallback(
    context: Context?,
    private val model: MyOrderEvaluateViewModel,
    private val index: Int
) : JsonResponseCallback2<StaffDetailBean>(context) {

    override fun onSucc(response: StaffDetailBean, extra: String?, extraMsg: String?, id: Int) {
        model.staffDetailState.value = Result.success((index to response))
    }

    override fun onError(call: Call, e: Exception, id: Int) {
        model.staffDetailState.value = Result.failure(e)
    }

}
