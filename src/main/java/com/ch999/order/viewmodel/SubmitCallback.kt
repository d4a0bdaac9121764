/*
 * Reports the outcome of a submit request to the view model's submit result as either a success
 * message or the exception.
 */
package com.ch999.order.viewmodel

import android.content.Context

import com.ch999.jiujibase.util.JsonResponseCallback2

import okhttp3.Call

// Posts the submit result, or the failure, to the view model.
class SubmitCallback(
    context: Context,
    private val viewModel: EvaluateBeyond5StarViewModel
) : JsonResponseCallback2<String>(context) {
    override fun onSucc(
        response: String,
        extra: String?,
        extraMsg: String?,
        id: Int
    ) {
        // Uses extraMsg as the success text and falls back to the fixed default when it is null;
        // the response body is ignored.
        viewModel.submitResult().value = Result.success(extraMsg?:"提交成功")
    }

    override fun onError(call: Call, e: Exception, id: Int) {
        viewModel.submitResult().value = Result.failure(e)
    }
}
