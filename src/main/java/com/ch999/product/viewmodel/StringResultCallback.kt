/*
 * Reports a string-result request through stringLiveData, tagging each success with the key and
 * code supplied at construction so one observer can serve several requests.
 */
package com.ch999.product.viewmodel

import android.content.Context
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.jiujibase.util.ResultCallback
import com.scorpio.baselib.http.callback.ResponseParser
import okhttp3.Call

class StringResultCallback(
    context: Context,
    private val viewModel: ProductDetailFragmentViewModel,
    private val key: String,
    private val code: Int,
    callback: ResponseParser
) : ResultCallback<String?>(context, callback) {
    override fun onSucc(response: Any, extra: String?, extraMsg: String?, id: Int) {
        // The response body is unused; only extra, extraMsg, key and code are posted, while
        // failures carry only the exception message.
        viewModel.stringLiveData.value = BaseObserverData.obtainSuccData(extra, extraMsg, key, code)
    }

    override fun onError(call: Call, e: Exception, id: Int) {
        viewModel.stringLiveData.value =   BaseObserverData.obtainFailData(e.message)
    }
}
