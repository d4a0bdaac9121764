/*
 * Reports the result of a reply request through the view model's replyResultData() holder: a
 * failure carries the exception message, and a success carries fixed text.
 */
package com.ch999.msgcenter.viewmodel

import android.content.Context
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.jiujibase.util.ResultCallback
import com.scorpio.baselib.http.callback.ResponseParser
import okhttp3.Call

class ReplyCallback(
    context: Context?, private val model: ReceivedMessageListViewModel,
    callback: ResponseParser?
) : ResultCallback<String>(context, callback) {
    override fun onError(call: Call, e: Exception, id: Int) {
        model.replyResultData().value = BaseObserverData.obtainFailData(e.message)
    }

    override fun onSucc(response: Any, extra: String?, extraMsg: String?, id: Int) {
        // The server response is not read; only the fact of success is passed on.
        model.replyResultData().value = BaseObserverData.obtainSuccData("回复成功~")
    }
}
