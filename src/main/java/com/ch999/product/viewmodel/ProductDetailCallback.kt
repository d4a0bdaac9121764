/*
 * Posts the product detail entity, from cache or network, straight to detailLiveData with no
 * source flag, so observers cannot tell the two apart. Failures post nothing, so observers get no
 * signal on error.
 */
package com.ch999.product.viewmodel

import android.content.Context
import com.ch999.jiujibase.util.ResultCallback
import com.ch999.product.data.ProductDetailDetailEntity
import com.scorpio.baselib.http.callback.ResponseParser
import okhttp3.Call

class ProductDetailCallback(
    context: Context,
    private val viewModel: ProductDetailFragmentViewModel,
    callback: ResponseParser
) : ResultCallback<ProductDetailDetailEntity>(context, callback) {

    override fun onCache(response: Any?, extra: String?, id: Int) {
        // A cached result is neither passed to the base class nor posted once the view model is no
        // longer active.
        if (!viewModel.isActive) return
        super.onCache(response, extra, id)
        if (response == null) return
        viewModel.detailLiveData.value = response as ProductDetailDetailEntity
    }

    // Errors are ignored here.
    override fun onError(call: Call, e: Exception, id: Int) {}

    override fun onSucc(response: Any, extra: String?, extraMsg: String?, id: Int) {
        viewModel.detailLiveData.value = response as ProductDetailDetailEntity
    }

}
