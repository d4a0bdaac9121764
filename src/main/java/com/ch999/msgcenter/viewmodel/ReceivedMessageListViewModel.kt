/*
 * Starts each message-centre request with a new RequestFactory and ResponseParser and passes this
 * view model to the callback, so the answer can be posted to the matching stream. The three
 * streams hold the list, the reply result and the result of other operations. The accessors return
 * the mutable objects themselves, which the screen observes.
 */
package com.ch999.msgcenter.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.msgcenter.model.bean.NewEditionMsgCenterData
import com.scorpio.baselib.http.callback.ResponseParser

/** The received messages: the list, replies and the other operations (read, delete), each posted to its data. */
class ReceivedMessageListViewModel : ViewModel() {
    private val msgCenterData = MutableLiveData<BaseObserverData<NewEditionMsgCenterData>>()
    private val replyResultData = MutableLiveData<BaseObserverData<String>>()
    private val messageResultData = MutableLiveData<BaseObserverData<String>>()

    fun msgCenterData() = msgCenterData
    fun replyResultData() = replyResultData
    fun messageResultData() = messageResultData

    fun load(context: Context) {
        RequestFactory().getReceivedMessages(context, 1, NewEditionDataCallback(context, this, ResponseParser()))
    }

    fun reply(context: Context, id: String, content: String) {
        RequestFactory().reply(context, id, content, ReplyCallback(context, this, ResponseParser()))
    }

    fun markRead(context: Context, id: String) {
        RequestFactory().markRead(context, id, SuccessOnErrorCallback(context, this, "已读", ResponseParser()))
    }

    /**
     * Deletion is sent by id at once; the screen asks for no confirmation before calling this.
     */
    fun delete(context: Context, id: String) {
        RequestFactory().delete(context, id, StringResultCallback(context, this, "删除成功", ResponseParser()))
    }
}
