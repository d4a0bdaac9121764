/*
 * Publishes the static detail entity to staticLiveData, flagged true when it comes from cache and
 * false from the network, so observers can tell the two apart. Errors post a failure with the
 * exception message.
 */
package com.ch999.product.viewmodel

import android.content.Context
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.jiujibase.util.ResultCallback
import com.ch999.product.data.DetailStaticEntity
import com.scorpio.baselib.http.callback.ResponseParser
import okhttp3.Call

class DetailStaticCallback(
    context: Context,
     private val viewModel: ProductDetailFragmentViewModel,
    callback: ResponseParser) :
    ResultCallback<DetailStaticEntity>(context, callback) {

    override fun onCache(response: Any?, extra: String?, id: Int) {
        // Cache hits are ignored while the view model is inactive, and a null cached response
        // stops after the base handling.
        if (!viewModel.isActive) return
        super.onCache(response, extra, id)
        if (response == null) return
        viewModel.staticLiveData.value = BaseObserverData.obtainSuccData(response as DetailStaticEntity, true)
    }

    override fun onSucc(response: Any, extra: String?, extraMsg: String?, id: Int) {
        viewModel.staticLiveData.value = BaseObserverData.obtainSuccData(response as DetailStaticEntity, false)
    }

    override fun onError(call: Call, e: Exception, id: Int) {
        viewModel.staticLiveData.value = BaseObserverData.obtainFailData(e.message)
    }
}
