/*
 * Reads and updates staff profile data. getStaffHomeData, giveLikeOrDislike and refreshWeChat each
 * go through EvlaZo and publish a Result into the caller's MutableLiveData, so success and failure
 * both arrive there. addStaffComment instead posts JSON with HttpClient and reports to a
 * Context-tagged callback. No state is shared between calls, and Boolean inputs are turned into 1
 * or 0 before they are sent.
 */
package com.ch999.order.model.request

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.ch999.jiujibase.util.JsonResponseCallback2
import com.ch999.lib.evlazo.EvlaZo
import com.ch999.order.model.bean.LikeOrDislikeResultBean
import com.ch999.order.model.bean.StaffHomeDataBean
import com.ch999.order.model.bean.WeChatRefreshResultBean
import com.scorpio.baselib.http.HttpClient
import config.HostConfig

class StaffHomeRepository {

    /**
     * giveLikeOrDislike forwards its type argument unchecked, so values other than these two reach
     * the server unchanged.
     */
    companion object {
        const val TYPE_DISLIKE = 1
        const val TYPE_LIKE = 2
    }

    fun getStaffHomeData(
        orderId: Int,
        staffId: Int,
        job: Int,
        liveData: MutableLiveData<Result<StaffHomeDataBean>>
    ) {
        // The URL is set through setUrl here. Its query string already holds xservicename, and
        // addParam appends ch999_id, job and orderid.
        EvlaZo.request(StaffHomeDataBean::class.java, "")
            .setUrl(HostConfig.getApiHost() + "/cloudapi_nc/shop/api/staff/getInfo/v2?xservicename=web-extends")
            .addParam("ch999_id", staffId)
            .addParam("job", job)
            .addParam("orderid", orderId)
            .observeAsResult(liveData)
    }

    fun giveLikeOrDislike(
        staffId: Int,
        status: Boolean,
        type: Int,
        liveData: MutableLiveData<Result<LikeOrDislikeResultBean>>
    ) {
        // The body carries status as 1 for true and 0 for false.
        val mStatus = if (status) 1 else 0

        EvlaZo.request(LikeOrDislikeResultBean::class.java, "")
            .setUrl(HostConfig.getApiHost() + "/cloudapi_nc/shop/api/staff/giveLikeOrDislike/v1?xservicename=web-extends")
            .setBody(
                mapOf(
                    "staffId" to staffId,
                    "status" to mStatus,
                    "type" to type
                )
            )
            .observeAsResult(liveData)
    }

    fun refreshWeChat(
        staffId: String,
        liveData: MutableLiveData<Result<WeChatRefreshResultBean>>
    ) {
        // This request uses getBaseUrl rather than getApiHost and passes the URL directly to
        // request.
        EvlaZo.request(
            WeChatRefreshResultBean::class.java,
            HostConfig.getBaseUrl() + "jiuji/weixin/wechatRefesh/v1"
        )
            .addParam("staffId", staffId)
            .observeAsResult(liveData)
    }

    fun addStaffComment(
        context: Context,
        staffId:String,
        content: String,
        anonymousFlag:Boolean,
        resultCallback:JsonResponseCallback2<Boolean>
    ) {
        // This Int local shadows the Boolean parameter, so the JSON below sends anonymousFlag as 1
        // or 0 rather than true or false.
        val anonymousFlag = if (anonymousFlag) 1 else 0

        HttpClient().postJson()
            .url(HostConfig.getApiHost() + "/cloudapi_nc/shop/api/staff/addStaffComments/v1?xservicename=web-extends")
            .jsonBody(
                mapOf(
                    "staffId" to staffId,
                    "content" to content,
                    "anonymousFlag" to anonymousFlag
                )
            )
            .tag(context)
            .build()
            .execute(resultCallback)
    }
}
