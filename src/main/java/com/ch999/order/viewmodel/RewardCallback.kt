/*
 * Turns the outcome of a reward request into the view model's reward result, so its observers get
 * either a success message or the exception.
 */
package com.ch999.order.viewmodel

import android.content.Context

import com.ch999.jiujibase.util.JsonResponseCallback2

import okhttp3.Call

// Posts the reward result, or the failure, to the view model.
class RewardCallback(
    context: Context,
    private val viewModel: EvaluateBeyond5StarViewModel
) : JsonResponseCallback2<String>(context) {
    override fun onSucc(
        response: String,
        extra: String?,
        extraMsg: String?,
        id: Int
    ) {
        // The response body is discarded, so every success carries this same fixed message.
        viewModel.rewardResult().value = Result.success("感谢您，打赏成功！")
    }

    override fun onError(call: Call, e: Exception, id: Int) {
        viewModel.rewardResult().value = Result.failure(e)
    }
}
