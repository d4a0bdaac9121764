/*
 * Handles the reply to a review submission: on success it records the current time, runs the view
 * model's after-evaluate step, then posts a success result whose message is the server text; on
 * error it posts a failure carrying the exception message.
 */
package com.ch999.order.viewmodel

import android.content.Context
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.jiujibase.util.JsonResponseCallback2
import com.ch999.order.model.bean.EvaluateResultBean
import config.AppConfig
import okhttp3.Call

/** 评论提交回调 **/
class EvaluateResultCallback(
    private val context: Context?,
    private val model: MyOrderEvaluateViewModel
) : JsonResponseCallback2<EvaluateResultBean>(context) {

    override fun onSucc(response: EvaluateResultBean, extra: String?, extraMsg: String?, id: Int) {
        // The time is stored in milliseconds under a fixed key before afterEvaluate and the state
        // update run.
        AppConfig.putLong("TimeLastCommentProduct", System.currentTimeMillis())
        MyOrderEvaluateViewModel.afterEvaluate(model, context)
        model.evaluateResultState.value = BaseObserverData.obtainSuccData(response).apply {
            // An empty extraMsg keeps the default text.
            msg = extraMsg?.takeIf { it.isNotEmpty() } ?: "提交成功"
        }
    }

    override fun onError(call: Call, e: Exception, id: Int) {
        model.evaluateResultState.value = BaseObserverData.obtainFailData(e.message)
    }

}
