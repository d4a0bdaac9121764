/*
 * Wraps the chat screen's HTTP requests as suspending functions. Each function builds a request
 * and hands it to request, which suspends until the HTTP callback fires and then resumes with
 * Result.success of the parsed data or Result.failure of the exception.
 */
package com.ch999.imjiuji.activity.model.repository

import com.blankj.utilcode.util.Utils
import com.ch999.im.imui.model.IMWelcomeInfoBean
import com.ch999.im.util.ChatIntentData
import com.ch999.imjiuji.model.IMOrderDataListBean
import com.ch999.imjiuji.realm.`object`.IMProductDataBean
import com.ch999.jiujibase.util.ResultCallback
import com.scorpio.baselib.http.HttpClient
import com.scorpio.baselib.http.builder.RequestBuilder
import com.scorpio.baselib.http.callback.JsonGenericParser
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import kotlin.coroutines.resume

/** The chat screen's requests, as suspending calls that give a Result (a refusal fails with its message). */
class ChatRepository : ImApi {

    /** The hotline notice shown before a human agent is asked for; empty when there is none. */
    class CustomerUrgency(val tip: String = "", val phone: String = "") {
        /**
         * The tip alone decides: a phone with an empty tip still counts as empty.
         */
        fun isNotEmpty() = tip.isNotEmpty()
    }

    suspend fun reportProduct(fromType: String, fromId: String): Result<String> = request(
        HttpClient().post().url("$imApi/entrance/upload/v1").addParam("fromType", fromType).addParam("fromId", fromId)
    )

    /**
     * The order service takes a JSON body, and a null orderType becomes an empty type: orderId 5
     * with a null type gives {"type":"","subIds":[5]}.
     */
    suspend fun getOrderInfo(orderId: Int, orderType: String?): Result<IMOrderDataListBean> = request(
        HttpClient().postString()
            .url(appconfig.HostConfig.getBaseUrl() + "/cloudapi_nc/orderservice/InApi/webOrder/getOrderByTypeAndUserId/v2")
            .addHeader("xservicename", "oa-orderservice")
            .content("{\"type\":\"${orderType ?: ""}\",\"subIds\":[$orderId]}")
    )

    suspend fun getProductInfo(productId: String, productType: String?): Result<List<IMProductDataBean>> = request(
        HttpClient().get().url(appconfig.HostConfig.getBaseUrl() + "/web/api/im/getProductInfo/v2")
            .addParam("ppids", productId).addParam("type", productType ?: "")
    )

    suspend fun getWelcomeInfo(data: ChatIntentData): Result<IMWelcomeInfoBean> = request(
        HttpClient().get().url("$imApi/kefu/getWelcomeInfo/v1").addIntParam("scene", data.scene)
            .addParam("fromType", data.fromType).addParam("fromId", data.fromId)
    )

    suspend fun getCustomerUrgency(): Result<CustomerUrgency> =
        request(HttpClient().get().url("$imApi/kefu/getCustomerUrgency/v1"))

    /**
     * Inline and reified, so the cast in onSucc checks against the caller's class; for a List
     * result only the List itself is checked, not its elements.
     */
    private suspend inline fun <reified T> request(builder: RequestBuilder): Result<T> =
        suspendCancellableCoroutine { cont ->
            builder.build().execute(object : ResultCallback<T>(Utils.getApp(), JsonGenericParser()) {
                override fun onSucc(data: Any?, extraData: String?, extraMsg: String?, id: Int) {
                    // Resumes only while the caller is still waiting; a callback that arrives
                    // after cancellation is dropped.
                    @Suppress("UNCHECKED_CAST")
                    if (cont.isActive) cont.resume(Result.success(data as T))
                }

                // Every failure, whether a transport error or a refusal from the callback, reaches
                // the caller as the exception inside Result.failure.
                override fun onError(call: Call?, e: Exception, id: Int) {
                    if (cont.isActive) cont.resume(Result.failure(e))
                }
            })
        }
}
