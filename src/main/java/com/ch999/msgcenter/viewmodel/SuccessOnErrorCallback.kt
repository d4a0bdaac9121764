/*
 * Feeds messageResultData() for requests the screen treats as done either way: both callbacks post
 * the message given at construction as a success entry, and the exception text and response body
 * are dropped.
 */
package com.ch999.msgcenter.viewmodel

import android.content.Context
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.jiujibase.util.ResultCallback
import com.scorpio.baselib.http.callback.ResponseParser
import okhttp3.Call

class SuccessOnErrorCallback(
    context: Context?, private val model: ReceivedMessageListViewModel,
    private val message: String,
    callback: ResponseParser?
) : ResultCallback<String>(context, callback) {
    override fun onError(call: Call, e: Exception, id: Int) {
        // A failed request is reported as success as well
        model.messageResultData().value = BaseObserverData.obtainSuccData(message)
    }

    override fun onSucc(response: Any, extra: String?, extraMsg: String?, id: Int) {
        model.messageResultData().value = BaseObserverData.obtainSuccData(message)
    }
}
