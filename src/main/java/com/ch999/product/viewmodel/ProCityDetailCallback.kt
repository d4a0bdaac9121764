/*
 * Publishes product detail results into proCityDetailData, with each outcome wrapped in a
 * BaseObserverData so observers can tell cached, fresh and failed values apart.
 */
package com.ch999.product.viewmodel

import android.content.Context
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.jiujibase.util.ResultCallback
import com.ch999.product.data.ProCityDetailEntity
import com.scorpio.baselib.http.callback.ResponseParser
import okhttp3.Call

class ProCityDetailCallback(
    context: Context?,
    private val model: ProductDetailFragmentViewModel,
    f: ResponseParser?
) : ResultCallback<ProCityDetailEntity>(context, f) {

    override fun onCache(cache: Any?, extra: String?, id: Int) {
        // If the view model has caching turned off, the cached value is neither passed to the base
        // class nor published.
        if(!model.cacheEnabled){
            return
        }
        super.onCache(cache, extra, id)
        // A null cache publishes nothing.
        if (cache == null) return
        // The true flag marks this value as coming from cache, while onSucc passes false for the
        // network result.
        model.proCityDetailData
            .setValue(
                BaseObserverData.obtainSuccData(cache as ProCityDetailEntity , true)
            )
    }

    override fun onError(call: Call, e: Exception, id: Int) {
        model.proCityDetailData
            .setValue(BaseObserverData.obtainFailData(e.message))
    }

    override fun onSucc(response: Any, extra: String?, extraMsg: String?, id: Int) {
        model.proCityDetailData
            .setValue(
                BaseObserverData.obtainSuccData(
                    response as ProCityDetailEntity,
                    false
                )
            )
    }

}
