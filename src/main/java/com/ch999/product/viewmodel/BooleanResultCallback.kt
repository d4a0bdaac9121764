/*
 * Sends a boolean request result to the view model's indexedBooleanLiveData, with one callback per
 * index. A success posts that index with the cast response, and a failure posts only the
 * exception.
 */
package com.ch999.product.viewmodel

import android.content.Context
import com.ch999.jiujibase.util.ResultCallback
import com.scorpio.baselib.http.callback.ResponseParser
import okhttp3.Call

class BooleanResultCallback(
    context: Context,
    private val viewModel: ProductDetailFragmentViewModel,
    private val index: Int,
    callback: ResponseParser
) : ResultCallback<Boolean>(context, callback) {
    override fun onError(call: Call, e: Exception, id: Int) {
        viewModel.indexedBooleanLiveData.value = Result.failure(e)
    }

    override fun onSucc(response: Any, extra: String?, extraMsg: String?, id: Int) {
        // Pairing with the index lets one observer tell concurrent requests apart.
        viewModel.indexedBooleanLiveData.value = Result.success(Pair(index, response as Boolean))
    }


}
