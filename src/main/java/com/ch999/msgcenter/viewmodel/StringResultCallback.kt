/*
 * Publishes the outcome of a request with a String result to messageResultData(), the holder that
 * SuccessOnErrorCallback also writes; the caller picks the success text up front, so one class
 * serves any action whose reply body is not needed.
 */
package com.ch999.msgcenter.viewmodel

import android.content.Context
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.jiujibase.util.ResultCallback
import com.scorpio.baselib.http.callback.ResponseParser
import okhttp3.Call

class StringResultCallback(
    context: Context?, private val model: ReceivedMessageListViewModel,
    private val message: String,
    callback: ResponseParser?
) : ResultCallback<String>(context, callback) {
    override fun onError(call: Call, e: Exception, id: Int) {
        model.messageResultData().value = BaseObserverData.obtainFailData(e.message)
    }

    override fun onSucc(response: Any, extra: String?, extraMsg: String?, id: Int) {
        model.messageResultData().value = BaseObserverData.obtainSuccData(message)
    }
}
