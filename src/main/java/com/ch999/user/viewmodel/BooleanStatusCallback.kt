/*
 * Posts the outcome of a Boolean request to operationResult on the shared view model. Failures
 * carry the exception's message, which may be null.
 */
package com.ch999.user.viewmodel

import android.content.Context
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.jiujibase.util.ResultCallback
import com.scorpio.baselib.http.callback.ResponseParser
import okhttp3.Call

class BooleanStatusCallback(context: Context?, private val model:CollectionsOrHistoriesViewModel, callback: ResponseParser?) :
    ResultCallback<Boolean>(context, callback) {

    override fun onError(call: Call, e: Exception, id: Int) {
        model.operationResult.value = BaseObserverData.obtainFailData(e.message)
    }

    /**
     * Success is reported as a constant true, whatever `object` or msg holds.
     */
    override fun onSucc(`object`: Any, time: String?, msg: String?, id: Int) {
        model.operationResult.value = BaseObserverData.obtainSuccData(true)
    }

}
