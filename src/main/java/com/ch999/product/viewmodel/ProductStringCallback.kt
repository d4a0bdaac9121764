/*
 * Stores the raw string body of a product request in productStringData as success data. When the
 * request fails, it stores fail data carrying the exception message instead.
 */
package com.ch999.product.viewmodel

import android.content.Context
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.jiujibase.util.JsonResponseCallback2
import okhttp3.Call

class ProductStringCallback(
    context: Context?,
    private val model: ProductDetailFragmentViewModel
) : JsonResponseCallback2<String>(context) {

    override fun onSucc(response: String, extra: String?, extraMsg: String?, id: Int) {
        model.productStringData.setValue(BaseObserverData.obtainSuccData(response))
    }

    override fun onError(call: Call, e: Exception, id: Int) {
        model.productStringData.setValue(BaseObserverData.obtainFailData(e.message))
    }

}
