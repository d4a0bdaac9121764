/*
 * Sends the non-cached detail request to the view model. Cached and fresh responses both go to
 * handleNoCacheData with the key, flagged true for cache and false for network, while errors post
 * a failure to noCacheLiveData.
 */
package com.ch999.product.viewmodel

import android.content.Context
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.jiujibase.util.ResultCallback
import com.ch999.product.data.DetailNoCacheEntity
import com.scorpio.baselib.http.callback.ResponseParser
import okhttp3.Call

class DetailNoCacheCallback(
    context: Context,
    private val viewModel: ProductDetailFragmentViewModel,
    private val key: String,
    callback: ResponseParser
) : ResultCallback<DetailNoCacheEntity>(context, callback) {

    override fun onCache(response: Any?, extra: String?, id: Int) {
        // Once the view model is inactive, cached data is dropped before the base class sees it.
        if (!viewModel.isActive) return
        super.onCache(response, extra, id)
        if (response == null) return
        (response as DetailNoCacheEntity).run { viewModel.handleNoCacheData(key, this, true) }
    }

    override fun onSucc(response: Any, extra: String?, extraMsg: String?, id: Int) {
        (response as DetailNoCacheEntity).run { viewModel.handleNoCacheData(key, this, false) }
    }

    override fun onError(call: Call, e: Exception, id: Int) {
        // When requestCode is 0, the failure carries an empty message instead of the exception
        // text.
        viewModel.noCacheLiveData.value =
            if (requestCode == 0) BaseObserverData.obtainFailData("")
            else BaseObserverData.obtainFailData(e.message)
    }
}
