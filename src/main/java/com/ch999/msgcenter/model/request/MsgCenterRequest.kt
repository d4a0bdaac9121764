/*
 * Each call builds a request on ApiConfig's base URL and passes the answer to the caller's
 * HttpCallback. The list is a GET paged by pageNo for the user id held in BaseInfo. Reply,
 * mark-read and delete are POSTs keyed by the message id, and every request is tagged with the
 * given Context.
 */
package com.ch999.msgcenter.model.request

import android.content.Context
import com.ch999.jiujibase.data.BaseInfo
import com.scorpio.baselib.http.HttpClient
import com.scorpio.baselib.http.callback.HttpCallback
import config.ApiConfig

/** Requests of the message centre: the received messages, a reply, marking read and deleting. */
class MsgCenterRequest {

    fun getReceivedMessages(context: Context, pageNo: Int, callback: HttpCallback<*>) {
        HttpClient().get().url(ApiConfig.getBaseUrl() + "msgCenter/received/list/v1")
            .addIntParam("pageNo", pageNo)
            .addParam("userid", BaseInfo.getInstance(context).info.userId).tag(context).build().execute(callback)
    }

    /**
     * The reply text is sent as given, with no trimming or empty check here.
     */
    fun reply(context: Context, id: String, content: String, callback: HttpCallback<*>) {
        HttpClient().post().url(ApiConfig.getBaseUrl() + "msgCenter/reply/v1")
            .addParam("id", id).addParam("content", content).tag(context).build().execute(callback)
    }

    fun markRead(context: Context, id: String, callback: HttpCallback<*>) {
        HttpClient().post().url(ApiConfig.getBaseUrl() + "msgCenter/read/v1")
            .addParam("id", id).tag(context).build().execute(callback)
    }

    fun delete(context: Context, id: String, callback: HttpCallback<*>) {
        HttpClient().post().url(ApiConfig.getBaseUrl() + "msgCenter/delete/v1")
            .addParam("id", id).tag(context).build().execute(callback)
    }
}
