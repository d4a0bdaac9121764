/*
 * Relays the result of the live address request into liveAddressData. It is sent either as success
 * data holding the parsed ProductLiveAddress or as fail data carrying the exception message.
 */
package com.ch999.product.viewmodel

import android.content.Context
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.jiujibase.util.ResultCallback
import com.ch999.product.data.ProductLiveAddress
import com.scorpio.baselib.http.callback.ResponseParser
import okhttp3.Call

class ProductLiveAddressCallback(
    context: Context?,
    private val model: ProductDetailFragmentViewModel,
    f: ResponseParser?
) : ResultCallback<ProductLiveAddress>(context, f) {

    override fun onError(call: Call, e: Exception, id: Int) {
        model.liveAddressData
            .setValue(BaseObserverData.obtainFailData(e.message))
    }

    override fun onSucc(response: Any, extra: String?, extraMsg: String?, id: Int) {

        // Only the entity is passed here, without the cache flag that ProCityDetailCallback
        // supplies.
        model.liveAddressData
            .setValue(
                BaseObserverData.obtainSuccData(
                    response as ProductLiveAddress,
                )
            )

    }

}
