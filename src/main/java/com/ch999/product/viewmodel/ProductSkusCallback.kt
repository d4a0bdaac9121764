/*
 * Publishes the outcome of the SKU list request into productSkusData, either as success data or as
 * fail data carrying the exception message.
 */
package com.ch999.product.viewmodel

import android.content.Context
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.jiujibase.data.ProductSkusBean
import com.ch999.jiujibase.util.ResultCallback
import com.scorpio.baselib.http.callback.ResponseParser
import okhttp3.Call

class ProductSkusCallback(
    context: Context?,
    private val model: ProductDetailFragmentViewModel,
    f: ResponseParser?
) : ResultCallback<List<ProductSkusBean?>>(context, f) {

    override fun onError(call: Call, e: Exception, id: Int) {
        model.productSkusData.setValue(BaseObserverData.obtainFailData(e.message))
    }

    override fun onSucc(response: Any, extra: String?, extraMsg: String?, id: Int) {
        // The cast checks only that the response is a List, because element types are not checked
        // at runtime.
        model.productSkusData.setValue(BaseObserverData.obtainSuccData(response as List<ProductSkusBean>))
    }
}
