/*
 * Turns the outcome of a message-center request into a BaseObserverData written to the view
 * model's msgCenterData() holder, so observers receive either the parsed data or the error text.
 */
package com.ch999.msgcenter.viewmodel

import android.content.Context
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.msgcenter.model.bean.NewEditionMsgCenterData
import com.ch999.msgcenter.model.request.NewEditionMsgCenterCallback
import com.scorpio.baselib.http.callback.ResponseParser
import okhttp3.Call

class NewEditionDataCallback(
    context: Context?,
    private val model: ReceivedMessageListViewModel,
    callback: ResponseParser?
) : NewEditionMsgCenterCallback<NewEditionMsgCenterData>(context, callback) {
    override fun onError(call: Call, e: Exception, id: Int) {
        model.msgCenterData().value = BaseObserverData.obtainFailData(e.message)
    }

    override fun onSucc(response: Any, extra: String?, extraMsg: String?, id: Int) {
        // The response arrives typed as Any and is cast to the type this callback was declared
        // for.
        model.msgCenterData().value = BaseObserverData.obtainSuccData(response as NewEditionMsgCenterData)
    }

}
