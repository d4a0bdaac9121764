/*
 * Turns the reward reply into thankYouState: success posts a fixed thank-you text and ignores the
 * response body, while failure posts the exception.
 */
package com.ch999.order.viewmodel

import android.content.Context
import com.ch999.jiujibase.util.JsonResponseCallback2
import okhttp3.Call

/** 打赏请求回调 **/
class MyOrderRewardCallback(
    context: Context?,
    private val model: MyOrderEvaluateViewModel
) : JsonResponseCallback2<String>(context) {

    override fun onSucc(response: String, extra: String?, extraMsg: String?, id: Int) {
        model.thankYouState.value = Result.success("感谢您，打赏成功！")
    }

    override fun onError(call: Call, e: Exception, id: Int) {
        model.thankYouState.value = Result.failure(e)
    }

}
