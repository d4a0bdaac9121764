/*
 * Turns a CollectionsOrHistoriesData response into fail or success data on the view model's
 * collectionsOrHistoriesData. HistoriesDataCallback writes to the same field, so an observer
 * cannot tell from the value alone which callback set it.
 */
package com.ch999.user.viewmodel

import android.content.Context
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.jiujibase.util.ResultCallback
import com.ch999.user.model.CollectionsOrHistoriesData
import com.scorpio.baselib.http.callback.ResponseParser
import okhttp3.Call

class CollectionsDataCallback(context: Context?, private val model: CollectionsOrHistoriesViewModel, callback: ResponseParser?) :
    ResultCallback<CollectionsOrHistoriesData>(context,callback){
    override fun onError(call: Call, e: Exception, id: Int) {
        e.printStackTrace()
        model.collectionsOrHistoriesData.value = BaseObserverData.obtainFailData(e.message)
    }

    override fun onSucc(`object`: Any, time: String?, msg: String?, id: Int) {
        // The cast throws ClassCastException if the parsed object is of another type.
        model.collectionsOrHistoriesData.value = BaseObserverData.obtainSuccData(`object` as CollectionsOrHistoriesData)
    }

}
