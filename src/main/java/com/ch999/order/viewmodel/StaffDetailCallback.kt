/*
 * Delivers the outcome of a staff detail request to the view model, wrapping either the parsed
 * bean or the exception in a Result.
 */
package com.ch999.order.viewmodel

import android.content.Context

import com.ch999.jiujibase.util.JsonResponseCallback2
import com.ch999.order.model.bean.StaffDetailBean

import okhttp3.Call

// Posts the loaded staff details, or the failure, to the view model.
class StaffDetailCallback(
    context: Context,
    private val viewModel: EvaluateBeyond5StarViewModel
) : JsonResponseCallback2<StaffDetailBean>(context) {
    override fun onSucc(
        response: StaffDetailBean,
        extra: String?,
        extraMsg: String?,
        id: Int
    ) {
        // The parsed bean is passed through unchanged, and extra and extraMsg are ignored.
        viewModel.staffDetail().value = Result.success(response)
    }

    override fun onError(call: Call, e: Exception, id: Int) {
        viewModel.staffDetail().value = Result.failure(e)
    }
}
